// Stand-in for the DX container SDK (com.taobao.android.container.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.container.vlayout;

import android.view.View;

public class LayoutManagerHelper {
    public void measureChildWithMargins(View p0, int p1, int p2) {
        
    }
}
