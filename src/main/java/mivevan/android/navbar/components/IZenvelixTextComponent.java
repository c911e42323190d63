package mivevan.android.navbar.components;

import android.content.Context;

import mivevan.android.navbar.base.INavBarComponent;

/**
 * Nav bar button that shows a short text label; setText returns the component so calls can be
 * chained.
 */
public interface IZenvelixTextComponent extends INavBarComponent {
    IZenvelixTextComponent setText(String text);

    interface Builder {
        IZenvelixTextComponent create(Context context);
    }
}
