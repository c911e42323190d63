// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): the tab bar model; only the members the app calls.
package com.taobao.tao.navigation;

import android.content.Context;
import android.view.View;

public class NavigationTabIndicatorView extends View {
    public NavigationTabIndicatorView(Context context) {
        super(context);
    }

    public boolean getSelected() {
        return isSelected();
    }
    /** Restyles the indicator for the tab; this plain view draws no icon or title. */
    public void updateStyle(NavigationTab tab, boolean animate, boolean selected, boolean refresh) {
        setSelected(selected);
    }
}
