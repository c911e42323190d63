// Stand-in for JsRequestImpl from the maker's NextRpc SDK (com.alibaba.android.nextrpc.bridge.base): only the members the app calls.
// The script-side request format is the SDK's own and is not known here: every request is answered with the
// gateway's "service not available" error.
package com.alibaba.android.nextrpc.bridge.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsRequestImpl implements IJsRequest {
    private final android.content.Context context;
    private final String source;
    private String name;

    public JsRequestImpl(android.content.Context context, String source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void init(String name) {
        this.name = name;
    }

    @Override
    public void request(String requestInfo, JsCallbackAdapter callbackAdapter) {
        JSONArray ret = new JSONArray();
        ret.add("FAIL_SYS_SERVICE_NOT_AVAILABLE::NextRpc is not available");
        JSONObject result = new JSONObject();
        result.put("ret", ret);
        callbackAdapter.invoke(result);
    }

    @Override
    public void destroy() {
    }
}
