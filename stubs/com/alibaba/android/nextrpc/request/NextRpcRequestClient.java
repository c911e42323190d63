// Stand-in for NextRpcRequestClient from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class NextRpcRequestClient {
    public String a(com.alibaba.android.nextrpc.request.NextRpcRequest a0, com.alibaba.android.nextrpc.request.NextRpcResponseCallback a1) {
        return null;
    }
    public void destroy() {
    }
}
