// Stand-in for IEmbedPerformance from the maker's SDK (com.alibaba.ariver.engine.api.embedview): only the members the app calls.
package com.alibaba.ariver.engine.api.embedview;

/**
 * Calls a view embedded in a web page receives: its view, messages, render data and lifecycle.
 */
public interface IEmbedPerformance {
    android.view.View getView(int width, int height, String optionId, String elementId, java.util.Map<String, String> options);
    void onAttachedToWebView();
    void onDetachedToWebView();
    void onCreate(java.util.Map<String, String> optionParam);
    void onReceivedMessage(String event, com.alibaba.fastjson.JSONObject param, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback callback);
    void onReceivedRender(com.alibaba.fastjson.JSONObject param, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback callback);
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void onDestroy();
    void onWebViewResume();
    void onWebViewPause();
    void onEmbedViewVisibilityChanged(int visibility);
    String getType();
}
