// Stand-in for RPResult from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS,
    AUDIT_FAIL
}
