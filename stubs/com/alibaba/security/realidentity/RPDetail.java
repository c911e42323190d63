// Stand-in for RPDetail from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public class RPDetail {
    public Object getCode() {
        return null;
    }
    public Object getMsg() {
        return null;
    }
}
