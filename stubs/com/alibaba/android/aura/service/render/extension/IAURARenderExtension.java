// Stand-in for IAURARenderExtension from the maker's SDK (com.alibaba.android.aura.service.render.extension): only the members the app calls.
package com.alibaba.android.aura.service.render.extension;

public interface IAURARenderExtension {
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onDestroy();
    void onContentViewCreated(android.view.View view);
    androidx.recyclerview.widget.RecyclerView getContainerView(android.content.Context context);
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
}
