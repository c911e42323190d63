// Stand-in for JSFunction from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSFunction {
    public JSFunction() {
    }
    public JSFunction(com.alibaba.jsi.standard.JSContext a0, com.alibaba.jsi.standard.js.JSCallback a1, String a2) {
    }
    public com.alibaba.jsi.standard.js.JSValue u(com.alibaba.jsi.standard.JSContext a0, com.alibaba.jsi.standard.js.JSValue a1, com.alibaba.jsi.standard.js.JSValue[] a2) {
        return null;
    }
    public void u(com.alibaba.jsi.standard.JSContext a0, com.alibaba.jsi.standard.js.JSFunction a1, com.alibaba.jsi.standard.js.JSValue[] a2) {
    }
    public void delete() {
    }
}
