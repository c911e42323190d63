// Stand-in for JSArray from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSArray extends JSObject {
    public JSArray(JSContext a0) {
        super(a0);
    }
    // length
    public int u(JSContext a0) {
        return 0;
    }
    // get an element
    public JSValue k(JSContext a0, int a1) {
        return null;
    }
    // set an element
    public void r(JSContext a0, int a1, JSValue a2) {
    }
}
