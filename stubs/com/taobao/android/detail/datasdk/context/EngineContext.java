// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.context): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.context;

import com.taobao.android.detail.datasdk.factory.ultron.manager.AbsUltronViewModelFactoryManager;
import com.taobao.android.detail.datasdk.protocol.adapter.ViewModeInterceptor;

public class EngineContext {
    public void destroy() {
        
    }
    public EngineContext getDetailAdapterManager() {
        return this;
    }
    /** No view-model factory is registered with this stand-in. */
    public AbsUltronViewModelFactoryManager getDetailUltronViewModelFactoryManager() {
        return null;
    }
    public ViewModeInterceptor getViewModeInterceptor() {
        return null;
    }
}
