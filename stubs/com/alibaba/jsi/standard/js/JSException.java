// Stand-in for JSException from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

public class JSException extends JSObject {
    private final String message;

    public JSException(JSContext a0, String a1) {
        super(a0);
        this.message = a1;
    }
    // the message
    public String f(JSContext a0) {
        return message;
    }
}
