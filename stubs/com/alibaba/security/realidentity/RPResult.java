// Stand-in for RPResult from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public class RPResult {
    public static final boolean AUDIT_PASS = false;
}
