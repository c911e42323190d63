// Stand-in for Template from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class Template {
    private static final com.alibaba.jsi.standard.js.Template INSTANCE = new com.alibaba.jsi.standard.js.Template();
    public static com.alibaba.jsi.standard.js.Template d() {
        return INSTANCE;
    }
    public void c(String a0, int a1) {
    }
    public com.alibaba.jsi.standard.js.JSObject g(com.alibaba.jsi.standard.JSContext a0, com.alibaba.jsi.standard.js.JSCallback a1) {
        return null;
    }
}
