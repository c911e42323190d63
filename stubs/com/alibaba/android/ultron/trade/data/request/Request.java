// Stand-in for Request from the maker's SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
package com.alibaba.android.ultron.trade.data.request;

public class Request {
    private String apiName;
    private String apiVersion;
    @SuppressWarnings("rawtypes")
    private java.util.Map params = new java.util.HashMap<String, String>();

    // setApiName
    public void p(String apiName) {
        this.apiName = apiName;
    }
    // setApiVersion
    public void r(String apiVersion) {
        this.apiVersion = apiVersion;
    }
    // setParams
    public void v(java.util.HashMap<String,String> params) {
        this.params = params;
    }
    public void a(java.util.HashMap<String,String> a0) {
    }
    public void b(java.util.Map<String,String> a0) {
    }
    public void b(java.util.HashMap<String,String> a0) {
    }
    // domain
    public String f() {
        // In this stub the domain, unit strategy and headers are always null, the four flags false
        // and bizId 0, whatever was set; only the name, version and params keep their values.
        return null;
    }
    // api name
    public String c() {
        return apiName;
    }
    public String getApiName() {
        return c();
    }
    // version
    public String d() {
        return apiVersion;
    }
    // params
    @SuppressWarnings("rawtypes")
    public java.util.Map h() {
        return params;
    }
    // needEcode
    public boolean j() {
        return false;
    }
    // needSession
    public boolean k() {
        return false;
    }
    // unitStrategy
    public String i() {
        return null;
    }
    // postMethod
    public boolean l() {
        return false;
    }
    // useWua
    public boolean n() {
        return false;
    }
    // bizId
    public int e() {
        return 0;
    }
    // request headers
    public java.util.Map<String, String> g() {
        return null;
    }
    public void o(com.alibaba.android.ultron.trade.data.request.Request a0) {
    }
    public void w(Object a0) {
    }
}
