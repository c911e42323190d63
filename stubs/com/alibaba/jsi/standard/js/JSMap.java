// Stand-in for JSMap from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSMap {
    public JSMap() {
    }
    public JSMap(com.alibaba.jsi.standard.JSContext a0) {
    }
    public void s(com.alibaba.jsi.standard.JSContext a0, String a1, com.alibaba.jsi.standard.js.JSValue a2) {
    }
}
