// Stand-in for JSObject from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
// Objects live in an engine and none is here: lookups find nothing and changes are refused.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSObject extends JSValue {
    public JSObject() {
    }
    public JSObject(JSContext a0) {
    }
    // set a property
    public boolean s(JSContext a0, String a1, JSValue a2) {
        return false;
    }
    // get a property
    public JSValue l(JSContext a0, String a1) {
        return null;
    }
    // has a property
    public boolean p(JSContext a0, String a1) {
        return false;
    }
    // delete a property
    public boolean q(JSContext a0, String a1) {
        return false;
    }
    // the property names
    public JSArray n(JSContext a0) {
        return null;
    }
}
