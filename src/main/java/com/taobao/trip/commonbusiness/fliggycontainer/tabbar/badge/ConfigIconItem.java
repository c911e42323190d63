package com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge;

/**
 * The icon state of a bottom tab: whether the tab shows a theme's titles instead of its own,
 * and whether the tab is the current one.
 */
public class ConfigIconItem {

    private boolean mHasTheme;
    private boolean mSelected;

    public void setHaseTheme(boolean hasTheme) {
        mHasTheme = hasTheme;
    }

    public boolean hasTheme() {
        return mHasTheme;
    }

    public void select() {
        mSelected = true;
    }

    public void unSelect() {
        mSelected = false;
    }

    public boolean isSelected() {
        return mSelected;
    }
}
