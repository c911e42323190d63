// Stand-in for H5MapContainer from the maker's SDK (com.alibaba.ariver.commonability.map.app.ui): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.ui;

public class H5MapContainer {
    private Object elementIdValue;
    private com.alibaba.ariver.commonability.map.app.bridge.RVPageCallback extraJsCallbackValue;
    public Object renderController;
    public Object locationController;
    public Object configController;
    public Object reportController;
    public boolean debuggable;
    public Object mainHandler;
    public static final String SCALE_DEFAULT = "SCALE_DEFAULT";
    public Object debugLogger;
    public android.graphics.Bitmap getPreSnapshot() {
        return null;
    }
    public android.view.View restoreView(int a0, int a1, java.util.Map<String,String> a2) {
        return null;
    }
    public android.view.View getView(int a0, int a1, java.util.Map<String,String> a2) {
        return null;
    }
    public void onAttached() {
    }
    public void onDetached() {
    }
    public void onDestroy() {
    }
    public void onResume() {
    }
    public void onPause() {
    }
    public void triggerPreSnapshot() {
    }
    public com.alibaba.ariver.commonability.map.sdk.api.RVAMap getMap() {
        return null;
    }
    public Object getMapView() {
        return null;
    }
    public com.alibaba.ariver.app.api.Page getPage() {
        return null;
    }
    public void onReceivedMessage(String a0, com.alibaba.fastjson.JSONObject a1, com.alibaba.ariver.commonability.map.app.bridge.RVContextCallback a2) {
    }
    public void onReceivedRender(com.alibaba.fastjson.JSONObject a0, com.alibaba.ariver.commonability.map.app.bridge.RVContextCallback a1) {
    }
    public void setElementId(Object a0) {
        this.elementIdValue = a0;
    }
    public void onCreate(android.app.Activity a0, Object a1) {
    }
    public void setExtraJsCallback(com.alibaba.ariver.commonability.map.app.bridge.RVPageCallback a0) {
        this.extraJsCallbackValue = a0;
    }
}
