// Stand-in for ErrorResult from the maker's SDK (com.alibaba.ability.result): only the members the app calls.
package com.alibaba.ability.result;

public class ErrorResult extends ExecuteResult {
    private final String code;
    private final String msg;
    private final Object data;

    public ErrorResult(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
    // code
    public String e() {
        return code;
    }
    // message
    public String f() {
        return msg;
    }
    // data
    public Object a() {
        return data;
    }
}
