// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;
import java.util.Map;

public class DXRuntimeContext {
    public DXRootView result;

    public Context getContext() {
        return null;
    }
    public DXRootView getRootView() {
        return null;
    }
    public View getNativeView() {
        return null;
    }
    public Object getData() {
        return null;
    }
    public Map getDxUserContext() {
        return null;
    }
    public DXRuntimeContext getEngineContext() {
        return this;
    }
    public Object getDxTemplateItem() {
        return null;
    }
    public DXRuntimeContext getEngine() {
        return this;
    }
    public DXRuntimeContext createView(Object p0, Object p1) {
        return this;
    }
    public DXRuntimeContext renderTemplate(DXRootView p0, Object p1) {
        return this;
    }
}
