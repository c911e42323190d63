// Stand-in for JSContext from the maker's SDK (com.alibaba.jsi.standard): only the members the app calls.
package com.alibaba.jsi.standard;

public class JSContext {
    public boolean r() {
        return false;
    }
    public com.alibaba.jsi.standard.js.JSObject p() {
        return null;
    }
    public void b() {
    }
    public com.alibaba.jsi.standard.js.JSPrimitive c(String a0, String a1) {
        return null;
    }
}
