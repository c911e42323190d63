// Stand-in for RPEventListener from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(com.alibaba.security.realidentity.RPResult auditResult, com.alibaba.security.realidentity.RPDetail rpDetail);
}
