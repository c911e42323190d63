// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.context): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.context;

public class EngineContext {
    public void destroy() {
        
    }
    public EngineContext getDetailAdapterManager() {
        return this;
    }
    public Object getDetailUltronViewModelFactoryManager() {
        return null;
    }
    public Object getViewModeInterceptor() {
        return null;
    }
}
