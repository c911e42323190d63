package mivevan.android.navbar;

import android.view.View;

/**
 * One entry of the navigation bar's popup menu. icon is an icon-font code ("&#x..."), a data
 * image, an image URL or plain text; showRedPoint marks it with a red dot.
 */
public class NavigationPopupItem {

    public String title;
    public String icon;
    public boolean showRedPoint;
    public View.OnClickListener clickListener;

    public NavigationPopupItem(String title, String icon, View.OnClickListener clickListener) {
        this(title, icon, false, clickListener);
    }

    public NavigationPopupItem(String title, String icon, boolean showRedPoint, View.OnClickListener clickListener) {
        this.title = title;
        this.icon = icon;
        this.showRedPoint = showRedPoint;
        this.clickListener = clickListener;
    }
}
