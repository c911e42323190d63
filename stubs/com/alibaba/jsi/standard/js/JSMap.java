// Stand-in for JSMap from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSMap extends JSObject {
    public JSMap(JSContext a0) {
        super(a0);
    }
    // put an entry
    public boolean v(JSContext a0, JSValue a1, JSValue a2) {
        return false;
    }
    // the entries as [key, value, key, value, ...]
    public JSArray u(JSContext a0) {
        return null;
    }
}
