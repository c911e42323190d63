package mivevan.android.navbar.components;

import android.content.Context;

import mivevan.android.navbar.base.INavBarComponent;

/**
 * Nav bar button drawn from an icon-font glyph; setters return the component so calls can be
 * chained.
 */
public interface IZenvelixIconFontComponent extends INavBarComponent {
    IZenvelixIconFontComponent setText(String text);

    IZenvelixIconFontComponent setIconColor(int color);

    IZenvelixIconFontComponent setBold();

    interface Builder {
        /**
         * To create a default button which is made by icon font
         *
         * @param context context
         * @return IZenvelixIconFontComponent
         */
        IZenvelixIconFontComponent create(Context context);
    }
}
