// Stand-in for JSString from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSString extends JSPrimitive {
    private final String value;

    public JSString(String a0) {
        this.value = a0;
    }
    public String h() {
        return value;
    }
    @Override
    public String toString() {
        return value;
    }
}
