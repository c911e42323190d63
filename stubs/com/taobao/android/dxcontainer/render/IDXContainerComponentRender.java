// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.render): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.render;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;

public class IDXContainerComponentRender {
    public IDXContainerComponentRender() {
    }
    public IDXContainerComponentRender(DXContainerEngine p0) {
    }

    public View createView(ViewGroup p0, String p1, Object p2) {
        return null;
    }
    public DXContainerRenderResult renderView(DXContainerModel p0, View p1, int p2) {
        return null;
    }
    public String getViewTypeId(DXContainerModel p0) {
        return null;
    }
}
