// Stand-in for Request from the maker's SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
package com.alibaba.android.ultron.trade.data.request;

public class Request {
    public void p(String a0) {
    }
    public void r(String a0) {
    }
    public void v(java.util.HashMap<String,String> a0) {
    }
    public void a(java.util.HashMap<String,String> a0) {
    }
    public void b(java.util.Map<String,String> a0) {
    }
    public void b(java.util.HashMap<String,String> a0) {
    }
    public Object f() {
        return null;
    }
    public String c() {
        return null;
    }
    public Object d() {
        return null;
    }
    @SuppressWarnings("rawtypes")
    public java.util.Map h() {
        return null;
    }
    public Object j() {
        return null;
    }
    public Object k() {
        return null;
    }
    public Object i() {
        return null;
    }
    public Object l() {
        return null;
    }
    public Object n() {
        return null;
    }
    public Object e() {
        return null;
    }
    public Object g() {
        return null;
    }
    public void o(com.alibaba.android.ultron.trade.data.request.Request a0) {
    }
    public void w(Object a0) {
    }
}
