// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): the tab bar model; only the members the app calls.
package com.taobao.tao.navigation;

import android.util.Pair;

public class NavigationTab {
    private Pair<String, String> iconUrlPair;
    private NavigationTabIconSourceType iconSourceType;

    /** The icon URLs of the tab: first unselected, second selected. */
    public Pair<String, String> getIconUrlPair() {
        return iconUrlPair;
    }
    public NavigationTabIconSourceType getIconSourceType() {
        return iconSourceType;
    }
    public void setIconSourceType(NavigationTabIconSourceType iconSourceType) {
        this.iconSourceType = iconSourceType;
    }
}
