// Stand-in for IAURAUserMotionConfigExtension from the maker's SDK (com.alibaba.android.aura.taobao.adapter.extension.userMotion.extension): only the members the app calls.
package com.alibaba.android.aura.taobao.adapter.extension.userMotion.extension;

public interface IAURAUserMotionConfigExtension {
    com.alibaba.fastjson.JSONObject getUserMotionCommonArgs();
    com.alibaba.android.aura.taobao.adapter.extension.userMotion.model.UserMotionConfig getUserMotionConfig();
    void onCreate(com.alibaba.android.aura.AURAUserContext userContext, com.alibaba.android.aura.AURAExtensionManager extensionManager);
    void onDataChanged(com.alibaba.android.aura.AURAFlowData flowData, com.alibaba.android.aura.AURAGlobalData globalData, com.alibaba.android.aura.callback.IAURAErrorCallback errorCallback);
    void onDestroy();
}
