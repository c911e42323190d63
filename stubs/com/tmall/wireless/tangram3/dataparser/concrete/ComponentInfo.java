// Stand-in for ComponentInfo from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

public class ComponentInfo {
    public ComponentInfo() {
    }
    public ComponentInfo(com.alibaba.fastjson.JSONObject a0) {
    }
    public Object c() {
        return null;
    }
    public void h(String a0) {
    }
    public Object a() {
        return null;
    }
    public Object b() {
        return null;
    }
    public Object e() {
        return null;
    }
    public Object d() {
        return null;
    }
}
