// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.layout): a layout type the container can be taught; the app's layouts fill it in.
package com.taobao.android.dxcontainer.layout;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

public abstract class IDXContainerLayout {
    public abstract String getLayoutType();

    public abstract LayoutHelper onCreateDXCLayout();

    public abstract void bindLayoutStyle(Context context, LayoutHelper layoutHelper, JSONObject style);

    public boolean isRealView() {
        return false;
    }

    public String getRenderType() {
        return null;
    }
}
