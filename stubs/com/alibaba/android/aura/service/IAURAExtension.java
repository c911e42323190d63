// Stand-in for IAURAExtension from the maker's SDK (com.alibaba.android.aura.service): only the members the app calls.
package com.alibaba.android.aura.service;

public interface IAURAExtension {
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onCreate(com.alibaba.android.aura.AURAUserContext auraUserContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
    void onDestroy();
}
