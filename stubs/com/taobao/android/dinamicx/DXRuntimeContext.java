// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): what a rendered template node knows of its render; only the engine fills it, and no engine runs here.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRuntimeContext {
    private Context context;
    private DXRootView rootView;
    private View nativeView;
    private JSONObject data;
    private Object dxUserContext;
    private Object userContext;
    private DXTemplateItem dxTemplateItem;
    private DXEngineContext engineContext;

    public Context getContext() {
        return context;
    }

    public DXRootView getRootView() {
        return rootView;
    }

    public View getNativeView() {
        return nativeView;
    }

    public JSONObject getData() {
        return data;
    }

    public Object getDxUserContext() {
        return dxUserContext;
    }

    public Object getUserContext() {
        return userContext;
    }

    public DXTemplateItem getDxTemplateItem() {
        return dxTemplateItem;
    }

    public DXEngineContext getEngineContext() {
        return engineContext;
    }
}
