// Stand-in for IAURAExposureStrategyExtension from the maker's SDK (com.alibaba.android.aura.taobao.adapter.extension.common.render.lifecycle): only the members the app calls.
package com.alibaba.android.aura.taobao.adapter.extension.common.render.lifecycle;

public interface IAURAExposureStrategyExtension {
    int getExposureStrategy();
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onDestroy();
}
