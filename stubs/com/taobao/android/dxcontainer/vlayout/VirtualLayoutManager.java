// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.vlayout;

import android.view.View;

public class VirtualLayoutManager {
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
