// Stand-in for JSBoolean from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSBoolean {
    public JSBoolean() {
    }
    public JSBoolean(boolean a0) {
    }
    public Boolean i() {
        return null;
    }
}
