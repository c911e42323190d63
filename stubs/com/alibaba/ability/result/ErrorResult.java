// Stand-in for ErrorResult from the maker's SDK (com.alibaba.ability.result): only the members the app calls.
package com.alibaba.ability.result;

public class ErrorResult {
    public Object e() {
        return null;
    }
    public Object f() {
        return null;
    }
    public Object a() {
        return null;
    }
}
