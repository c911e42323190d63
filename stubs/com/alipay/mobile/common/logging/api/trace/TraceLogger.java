// Stand-in for TraceLogger from the maker's SDK (com.alipay.mobile.common.logging.api.trace): only the members the app calls.
package com.alipay.mobile.common.logging.api.trace;

public class TraceLogger {
    public void error(String a0, String a1) {
    }
}
