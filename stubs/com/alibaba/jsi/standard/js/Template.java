// Stand-in for Template from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class Template {
    public static Template d() {
        return new Template();
    }
    // add a method name; no engine takes it
    public boolean c(String a0, int a1) {
        return false;
    }
    // a new object whose methods call the callback; no engine makes one
    public JSObject g(JSContext a0, JSCallback a1) {
        return null;
    }
    public void delete() {
    }
}
