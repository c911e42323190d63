// Stand-in for AURANextPRCResponse from the maker's SDK (com.alibaba.android.aura.datamodel.nextrpc): only the members the app calls.
package com.alibaba.android.aura.datamodel.nextrpc;

public class AURANextPRCResponse {
    public com.alibaba.fastjson.JSONObject a() {
        return null;
    }
    public mtopsdk.mtop.domain.MtopResponse b() {
        return null;
    }
    public void h(String a0) {
    }
    public void i(String a0) {
    }
    public void f(Object a0, Object a1) {
    }
    public void g(mtopsdk.mtop.domain.MtopResponse a0) {
    }
    public void e(Object a0) {
    }
}
