// Stand-in for JSSet from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSSet extends JSObject {
    public JSSet(JSContext a0) {
        super(a0);
    }
    // add an item
    public boolean u(JSContext a0, JSValue a1) {
        return false;
    }
    // the items as an array
    public JSArray v(JSContext a0) {
        return null;
    }
}
