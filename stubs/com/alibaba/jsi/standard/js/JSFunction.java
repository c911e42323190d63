// Stand-in for JSFunction from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSFunction extends JSObject {
    public JSFunction(JSContext a0, JSCallback a1, String a2) {
        super(a0);
    }
    // call with this value and arguments; no engine runs it
    public JSValue u(JSContext a0, JSValue a1, JSValue[] a2) {
        return null;
    }
}
