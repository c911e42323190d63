// Stand-in for JSVoid from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSVoid extends JSPrimitive {
    // undefined
    public static JSVoid j() {
        return new JSVoid();
    }
    @Override
    public String toString() {
        return "undefined";
    }
}
