// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class DXContainerRootView extends View {
    public DXContainerRootView(Context p0) {
        super(p0);
    }

    public int getChildCount() {
        return 0;
    }
    public View getChildAt(int p0) {
        return null;
    }
    public void addView(LinearLayout p0, Object p1) {
        
    }
}
