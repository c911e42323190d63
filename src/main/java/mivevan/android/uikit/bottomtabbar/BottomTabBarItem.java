/*
 * Describes one tab of a bottom tab bar as a mutable value: the setters store a title, tag, height
 * and icons given by name or by resource id, and return this so a caller can build an item in one
 * chained expression. The tab bar then reads these values back through the getters when it lays
 * out the tab.
 */
package mivevan.android.uikit.bottomtabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uikit.bottomtabbar.badge.BadgePointItem;
import mivevan.android.uikit.bottomtabbar.badge.ConfigIconItem;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BottomTabBarItem {
    // Icons can be given by name or by resource id; the name and id fields are stored separately,
    // and neither overrides the other in this class.
    private String iconName;
    private int iconResId;
    private String selectedIconName;
    private int selectedIconResId;
    private String title;
    private String tag;

    // Starts at 55 until setHeight replaces it; no range check is applied, so zero or negative
    // values are kept as given.
    private int height = 55;


    public int getHeight() {
        return height;
    }



    // Returns the stored selected-icon resource id, which is 0 when none was set, so callers can
    // treat 0 as absent.
    public int getSelectedIconResId(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return UiUtils.parseColor(null);
        } else if (selectedIconResId != 0) {
            return selectedIconResId;
        }
        return 0;
    }

    public int getBadgeResId(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return UiUtils.parseColor(null);
        }
        return 0;
    }

    public String getTag() {
        return tag;
    }

    public String getSelectedIconName(Context contextRef) {
        return selectedIconName;
    }

    // Like getSelectedIconResId: returns the stored id, or 0 when none was set.
    public int getIconResId(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return UiUtils.parseColor(null);
        } else if (iconResId != 0) {
            return iconResId;
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName(Context contextRef) {
        return iconName;
    }

    public BadgePointItem getBadgePointItem() {
        return null;
    }

    public ConfigIconItem getConfigIconItem() {
        return null;
    }





    public String getBadgeText() {
        return null;
    }

    public Drawable getNormalIcon(Context contextRef) {
        return null;
    }

    public Drawable getSelectedIcon(Context contextRef) {
        return null;
    }

    public boolean isBadgeVisible() {
        return false;
    }

    public BottomTabBarItem setSubtitle(String subtitle) {
        return this;
    }

    // Chaining example: new BottomTabBarItem().setTitle(t).setHeight(48) leaves height 48 and
    // title t on the same instance.
    public BottomTabBarItem setHeight(int height) {
        this.height = height;
        return this;
    }



    // Passing 0 returns the item to the unset state, which the getter reports as 0.
    public BottomTabBarItem setSelectedIconResId(int selectedIconResId) {
        this.selectedIconResId = selectedIconResId;
        return this;
    }

    public BottomTabBarItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomTabBarItem setSelectedIconName(String selectedIconName) {
        this.selectedIconName = selectedIconName;
        return this;
    }

    public BottomTabBarItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public BottomTabBarItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomTabBarItem setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public BottomTabBarItem setHint(String hint) {
        return this;
    }
}
