// Stand-in for TangramEngine from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

public class TangramEngine {
    public androidx.recyclerview.widget.RecyclerView getContentView() {
        return null;
    }
    public <T> T getService(Class<T> a0) {
        return null;
    }
    public <T> T a(Class<T> a0) {
        return null;
    }
    public <T> void k(Class<T> a0, com.alibaba.dinamicx.support.ContainerExposureSupport a1) {
    }
    public Object h() {
        return null;
    }
    public void d(androidx.recyclerview.widget.RecyclerView a0) {
    }
    public java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> j(com.alibaba.fastjson.JSONArray a0) {
        return null;
    }
    public Object g() {
        return null;
    }
    public void p(java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> a0) {
    }
    public void e() {
    }
    public void i(Object a0, com.alibaba.fastjson.JSONArray a1, java.util.Map<String,com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> a2) {
    }
    public void refresh() {
    }
    public void l(com.alibaba.fastjson.JSONArray a0) {
    }
    public void q() {
    }
    public void m(java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> a0) {
    }
    public androidx.recyclerview.widget.RecyclerView f() {
        return null;
    }
}
