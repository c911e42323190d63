// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): only the members the app calls; no service behind it.
package com.taobao.tao.navigation;

import android.view.View;

public class NavigationTabIndicatorView extends View {
    public NavigationTabIndicatorView() {
        super((android.content.Context) null);
    }

    public Object getSelected() {
        return null;
    }
}
