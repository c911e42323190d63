// Stand-in for H5JsCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

public interface H5JsCallback {
    void sendSuccess();
    void sendError(int a0, String a1);
    void sendBridgeResponse(String a0);
}
