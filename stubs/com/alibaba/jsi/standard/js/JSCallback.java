// Stand-in for JSCallback from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSCallback {
    public JSValue onCallFunction(Arguments arguments) {
        return null;
    }
}
