// Stand-in for SendToNativeCallback from the maker's SDK (com.alibaba.ariver.engine.api.bridge.model): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

public interface SendToNativeCallback {
    void onCallback(com.alibaba.fastjson.JSONObject result, boolean release);
}
