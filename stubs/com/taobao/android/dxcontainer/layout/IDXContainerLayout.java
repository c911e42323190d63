// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.layout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.layout;

import android.content.Context;
import android.widget.FrameLayout;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

public class IDXContainerLayout extends FrameLayout {
    public IDXContainerLayout() {
        super((android.content.Context) null);
    }

    public String getLayoutType() {
        return null;
    }
    public LayoutHelper onCreateDXCLayout() {
        return null;
    }
    public void bindLayoutStyle(Context p0, LayoutHelper p1, JSONObject p2) {
        
    }
    public boolean isRealView() {
        return false;
    }
    public String getRenderType() {
        return null;
    }
}
