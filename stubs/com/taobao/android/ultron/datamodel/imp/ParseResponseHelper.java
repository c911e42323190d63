// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;
import java.util.List;
import java.util.Map;

public class ParseResponseHelper {
    private DMContext context;

    public ParseResponseHelper() {
    }
    public ParseResponseHelper(DMContext context) {
        this.context = context;
    }

    public void parseProtocolFeatures(Object p0) {
        
    }
    /** Keeps the response's "data" object (or the response itself when it has none) on the context; components are not parsed here. */
    public void parseResponse(Object response) {
        if (context != null && response instanceof com.alibaba.fastjson.JSONObject) {
            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) response;
            com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
            context.setData(data != null ? data : json);
        }
    }
    public boolean isSuccess() {
        return false;
    }
    public Map getExtraData() {
        return null;
    }
    public void addExtraData(String p0, String p1) {
        
    }
    public void processCache(Context p0, String p1, Object p2, boolean p3, boolean p4) {
        
    }
    public void parsePatchData(List p0) {
        
    }
    /** Whether the response declared the feature; the protocol features are not parsed here, so none is. */
    public boolean hasFeature(java.math.BigInteger feature) {
        return false;
    }
}
