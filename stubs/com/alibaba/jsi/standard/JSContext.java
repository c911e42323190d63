// Stand-in for JSContext from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard): only the members the app calls.
// Only an engine creates one, and no engine is here (JSEngine.createInstance answers null).
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.JSException;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSValue;

public class JSContext {
    private boolean disposed;

    // disposed
    public boolean r() {
        return disposed;
    }
    // the global object
    public JSObject p() {
        return null;
    }
    // dispose
    public void b() {
        disposed = true;
    }
    // evaluate script, file name
    public JSValue c(String a0, String a1) {
        return null;
    }
    // the pending exception
    public JSException g() {
        return null;
    }
    // throw an exception into the script
    public void z(JSException a0) {
    }
}
