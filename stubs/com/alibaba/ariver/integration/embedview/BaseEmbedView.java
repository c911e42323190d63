// Stand-in for BaseEmbedView from the maker's SDK (com.alibaba.ariver.integration.embedview): only the members the app calls.
package com.alibaba.ariver.integration.embedview;

import com.alibaba.ariver.app.api.Page;

/**
 * A native view embedded in a page's web view. The engine sets the page and the view's id; every
 * lifecycle call does nothing unless a subclass overrides it.
 */
public class BaseEmbedView {
    public Page mOuterPage;
    public String mViewId;

    public android.view.View getView(int width, int height, String optionId, String elementId, java.util.Map<String, String> options) {
        return null;
    }
    public void onAttachedToWebView() {
    }
    public void onDetachedToWebView() {
    }
    public void onCreate(java.util.Map<String, String> optionParam) {
    }
    public void onReceivedMessage(String event, com.alibaba.fastjson.JSONObject param, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback callback) {
    }
    public void onReceivedRender(com.alibaba.fastjson.JSONObject param, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback callback) {
    }
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    public void onDestroy() {
    }
    public void onWebViewResume() {
    }
    public void onWebViewPause() {
    }
    public void onEmbedViewVisibilityChanged(int visibility) {
    }
    public String getType() {
        return null;
    }
}
