// Stand-in for H5MapAPI from the maker's SDK (com.alibaba.ariver.commonability.map.app.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.api;

public class H5MapAPI {
    public void call(com.alibaba.ariver.commonability.map.app.ui.H5MapContainer mapContainer, com.alibaba.fastjson.JSONObject data, com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback callback) {
    }
}
