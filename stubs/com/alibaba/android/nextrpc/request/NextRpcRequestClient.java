// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
// A request's MtopBusiness goes to the mtopsdk gateway stand-in; its reply comes back as the main response,
// with no attached responses.
package com.alibaba.android.nextrpc.request;

import java.util.Collections;
import java.util.UUID;

import mtopsdk.mtop.domain.MtopResponse;

public class NextRpcRequestClient {
    private volatile boolean destroyed;

    // send: answers the request id and calls back from a worker thread
    public String a(final NextRpcRequest request, final NextRpcResponseCallback callback) {
        final String requestId = UUID.randomUUID().toString();
        new Thread(() -> {
            MtopResponse response = request.getMtopBusiness().syncRequest();
            if (destroyed) {
                return;
            }
            RemoteMainResponse main = new RemoteMainResponse(response, 0, request.getMtopBusiness().mtopProp.reqContext);
            if (response.isApiSuccess()) {
                callback.remoteResponse(main, Collections.<AttachedResponse>emptyList());
            } else if (response.isNetworkError() || response.isSystemError() || response.isMtopSdkError()) {
                callback.mainResponseSystemError(main);
            } else {
                callback.mainResponseError(main);
            }
        }, "NextRpc-" + requestId).start();
        return requestId;
    }

    public void destroy() {
        destroyed = true;
    }
}
