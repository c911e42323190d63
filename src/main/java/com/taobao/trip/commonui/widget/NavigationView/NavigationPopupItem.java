/*
 * One entry of a navigation popup menu: its title, optional icon-font text, whether a red dot
 * shows, and the tap listener. The shorter constructors leave the icon text null and the red dot
 * off.
 */
package com.taobao.trip.commonui.widget.NavigationView;

import android.view.View;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NavigationPopupItem implements Serializable {

    public String iconFontText;
    public boolean isShowRedPoint;
    public String mTitle;
    public View.OnClickListener onClickListener;

    public NavigationPopupItem(String title, View.OnClickListener onClickListener) {
        // No icon text and no red dot.
        this(title, null, false, onClickListener);
    }

    public NavigationPopupItem(String title, String iconFontText, View.OnClickListener onClickListener) {
        // Icon text given, red dot off.
        this(title, iconFontText, false, onClickListener);
    }

    public NavigationPopupItem(String title, String iconFontText, boolean isShowRedPoint, View.OnClickListener onClickListener) {
        this.mTitle = title;
        this.iconFontText = iconFontText;
        this.isShowRedPoint = isShowRedPoint;
        this.onClickListener = onClickListener;
    }
}
