// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.vlayout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.vlayout;

import android.view.View;

public class LayoutManagerHelper {
    public void measureChildWithMargins(View p0, int p1, int p2) {
        
    }
}
