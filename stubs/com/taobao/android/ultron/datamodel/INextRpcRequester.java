// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import com.alibaba.android.nextrpc.request.NextRpcRequestClient;

public interface INextRpcRequester {
    String execute(NextRpcRequestClient p0, AbsRequestCallback p1);
    String execute(NextRpcRequestClient p0, Object p1, AbsRequestCallback p2);
    String execute(NextRpcRequestClient p0, IRequestCallback p1);
    void cancel();
}
