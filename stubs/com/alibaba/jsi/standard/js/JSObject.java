// Stand-in for JSObject from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSObject {
    public void s(com.alibaba.jsi.standard.JSContext a0, String a1, com.alibaba.jsi.standard.js.JSObject a2) {
    }
    public void s(com.alibaba.jsi.standard.JSContext a0, String a1, com.alibaba.jsi.standard.js.JSFunction a2) {
    }
    public com.alibaba.jsi.standard.js.JSValue l(com.alibaba.jsi.standard.JSContext a0, String a1) {
        return null;
    }
    public boolean p(com.alibaba.jsi.standard.JSContext a0, String a1) {
        return false;
    }
    public com.alibaba.jsi.standard.js.JSArray n(com.alibaba.jsi.standard.JSContext a0) {
        return null;
    }
    public void delete() {
    }
}
