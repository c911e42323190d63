package mivevan.android.navbar.components;

import android.content.Context;

import mivevan.android.navbar.base.INavBarComponent;

/**
 * Nav bar button that opens the message center and shows its unread badge.
 */
public interface IZenvelixMsgBoxComponent extends INavBarComponent {

    interface Builder {
        IZenvelixMsgBoxComponent create(Context context);
    }
}
