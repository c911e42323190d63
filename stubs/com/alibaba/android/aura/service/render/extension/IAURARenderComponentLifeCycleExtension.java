// Stand-in for IAURARenderComponentLifeCycleExtension from the maker's SDK (com.alibaba.android.aura.service.render.extension): only the members the app calls.
package com.alibaba.android.aura.service.render.extension;

public interface IAURARenderComponentLifeCycleExtension {
    void onAppear(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, com.alibaba.android.aura.datamodel.render.AURARenderComponent renderComponent);
    void onDisappear(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, com.alibaba.android.aura.datamodel.render.AURARenderComponent renderComponent);
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onDestroy();
}
