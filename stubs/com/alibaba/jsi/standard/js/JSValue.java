// Stand-in for JSValue from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSValue {
    // the value as text
    public String g(JSContext a0) {
        return String.valueOf(this);
    }
    // is an object
    public boolean f() {
        return this instanceof JSObject;
    }
    // the value as an object
    public JSObject c() {
        return this instanceof JSObject ? (JSObject) this : null;
    }
    public void delete() {
    }
}
