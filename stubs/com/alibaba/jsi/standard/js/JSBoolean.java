// Stand-in for JSBoolean from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSBoolean extends JSPrimitive {
    private final boolean value;

    public JSBoolean(boolean a0) {
        this.value = a0;
    }
    public Boolean i() {
        return value;
    }
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
