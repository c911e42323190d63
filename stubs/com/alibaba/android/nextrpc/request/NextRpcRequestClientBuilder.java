// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

import android.content.Context;

public class NextRpcRequestClientBuilder {
    private Context context;
    private String bizName;

    // context
    public NextRpcRequestClientBuilder d(Context context) {
        this.context = context;
        return this;
    }
    // business name
    public NextRpcRequestClientBuilder e(String bizName) {
        this.bizName = bizName;
        return this;
    }
    // build
    public NextRpcRequestClient a() {
        return new NextRpcRequestClient();
    }
}
