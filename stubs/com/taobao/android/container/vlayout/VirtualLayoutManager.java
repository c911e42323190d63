// Stand-in for the DX container SDK (com.taobao.android.container.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.container.vlayout;

import android.view.View;

public class VirtualLayoutManager {
    public String getLayoutHelpers() {
        return null;
    }
    public View findViewByPosition(int p0) {
        return null;
    }
    public int findFirstVisibleItemPosition() {
        return 0;
    }
    public int findLastVisibleItemPosition() {
        return 0;
    }
}
