// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.render): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.render;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.dxcontainer.DXContainerEngine;

public class LoadMoreRender {
    public LoadMoreRender() {
    }
    public LoadMoreRender(DXContainerEngine p0, Object p1) {
    }

    public View createView(ViewGroup p0, String p1, Object p2) {
        return null;
    }
    public Object getTabHeightPx() {
        return null;
    }
}
