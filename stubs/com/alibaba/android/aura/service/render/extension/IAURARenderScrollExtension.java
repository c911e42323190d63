// Stand-in for IAURARenderScrollExtension from the maker's SDK (com.alibaba.android.aura.service.render.extension): only the members the app calls.
package com.alibaba.android.aura.service.render.extension;

public interface IAURARenderScrollExtension {
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState);
    void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy);
    void onDestroy();
}
