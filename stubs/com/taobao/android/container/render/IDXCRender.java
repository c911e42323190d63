// Stand-in for the DX container SDK (com.taobao.android.container.render): only the members the app calls; no service behind it.
package com.taobao.android.container.render;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;

public class IDXCRender {
    public ContainerEngine engine;

    public IDXCRender() {
    }
    public IDXCRender(ContainerEngine engine) {
        this.engine = engine;
    }

    public View createView(ViewGroup p0, String p1, Object p2) {
        return null;
    }
    public void renderView(DXCModel p0, View p1) {
        
    }
    public String getViewTypeId(DXCModel p0) {
        return null;
    }
    public Object getRenderObject(DXCModel p0) {
        return null;
    }
    public String getViewTypeIdByRenderObject(Object p0) {
        return null;
    }
    public void onViewRecycled(View p0, DXCModel p1, String p2, String p3, Object p4) {
        
    }
}
