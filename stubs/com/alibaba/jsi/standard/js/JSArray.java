// Stand-in for JSArray from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSArray {
    public JSArray() {
    }
    public JSArray(com.alibaba.jsi.standard.JSContext a0) {
    }
    public int u(com.alibaba.jsi.standard.JSContext a0) {
        return 0;
    }
    public com.alibaba.jsi.standard.js.JSValue k(com.alibaba.jsi.standard.JSContext a0, int a1) {
        return null;
    }
    public void r(com.alibaba.jsi.standard.JSContext a0, int a1, com.alibaba.jsi.standard.js.JSValue a2) {
    }
}
