// Stand-in for RPDetail from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

/** Why an identity check ended as it did: a code and a message. */
public class RPDetail {
    private final String code;
    private final String msg;

    public RPDetail(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
