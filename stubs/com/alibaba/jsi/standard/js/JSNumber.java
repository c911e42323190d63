// Stand-in for JSNumber from the maker's SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSNumber {
    public JSNumber() {
    }
    public JSNumber(double a0) {
    }
    public JSNumber(int a0) {
    }
}
