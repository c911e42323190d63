// Stand-in for NextRpcRequestClientBuilder from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class NextRpcRequestClientBuilder {
    public void d(android.content.Context a0) {
    }
    public void e(String a0) {
    }
    public com.alibaba.android.nextrpc.request.NextRpcRequestClient a() {
        return null;
    }
}
