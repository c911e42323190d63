// Stand-in for InternalErrorSupport from the maker's SDK (com.tmall.wireless.tangram3.support): only the members the app calls.
package com.tmall.wireless.tangram3.support;

public class InternalErrorSupport {
    public void a(int errorType, String reason, java.util.Map<String, Object> errorData) {
    }
}
