// Stand-in for IAURARenderV2Extension from the maker's SDK (com.alibaba.android.aura.service.render.extension): only the members the app calls.
package com.alibaba.android.aura.service.render.extension;

public interface IAURARenderV2Extension {
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager manager);
    androidx.recyclerview.widget.RecyclerView getContainerView(android.content.Context container);
    void beforeRender(com.alibaba.android.aura.AURAInputData<com.alibaba.android.aura.datamodel.render.AURARenderIO> inputData);
    void afterRender(android.view.View renderer);
    void afterBindData(java.util.List<com.alibaba.android.aura.datamodel.render.AURARenderComponent> feature);
    void beforeBindData(com.alibaba.android.aura.datamodel.render.AURARenderComponent component);
    void onDataChanged(com.alibaba.android.aura.AURAFlowData data, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback callback);
    void onLayoutComplete(android.view.View renderer, androidx.recyclerview.widget.RecyclerView.State state);
    void onFlatEachRenderComponent(com.alibaba.android.aura.datamodel.render.AURARenderComponent innerComponent);
    void onContentViewCreated(android.view.View contentView);
    void onDestroy();
}
