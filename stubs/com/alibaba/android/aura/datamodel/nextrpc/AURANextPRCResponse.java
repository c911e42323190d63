// Stand-in for AURANextPRCResponse from the maker's AURA SDK (com.alibaba.android.aura.datamodel.nextrpc): only the members the app calls.
// One gateway reply as the AURA pages read it: its data, its return code and message, headers and the raw response.
package com.alibaba.android.aura.datamodel.nextrpc;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class AURANextPRCResponse {
    private JSONObject data;
    private MtopResponse mtopResponse;
    private String retCode;
    private String retMsg;
    private Map<String, List<String>> headers;

    // data
    public JSONObject a() {
        return data;
    }
    // the raw response
    public MtopResponse b() {
        return mtopResponse;
    }
    // return code
    public void h(String retCode) {
        this.retCode = retCode;
    }
    // return message
    public void i(String retMsg) {
        this.retMsg = retMsg;
    }
    // headers
    public void f(Map<String, List<String>> headers) {
        this.headers = headers;
    }
    // the raw response
    public void g(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }
    // data
    public void e(JSONObject data) {
        this.data = data;
    }
}
