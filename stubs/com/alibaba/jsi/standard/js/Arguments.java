// Stand-in for Arguments from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class Arguments {
    public Object f() {
        return null;
    }
    public int c() {
        return 0;
    }
    public Object d(int a0) {
        return null;
    }
}
