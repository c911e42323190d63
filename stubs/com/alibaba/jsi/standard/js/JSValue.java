// Stand-in for JSValue from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSValue {
    public com.alibaba.jsi.standard.js.JSPrimitive g(com.alibaba.jsi.standard.JSContext a0) {
        return null;
    }
    public boolean f() {
        return false;
    }
    public Object c() {
        return null;
    }
}
