// Stand-in for JSPromise from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSPromise extends JSObject {
    // state: 1 pending, 2 fulfilled, 3 rejected
    public int x(JSContext a0) {
        return 0;
    }
    // the result or the reason
    public JSValue w(JSContext a0) {
        return null;
    }
    // then
    public JSPromise v(JSContext a0, JSFunction a1) {
        return null;
    }
    // catch
    public JSValue u(JSContext a0, JSFunction a1) {
        return null;
    }
}
