// Stand-in for NextRpcResponseCallback from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public interface NextRpcResponseCallback {
    void attachedResponse(java.util.List<com.alibaba.android.nextrpc.request.AttachedResponse> attachedResponses);
    void cachedMainResponse(com.alibaba.android.nextrpc.request.CachedMainResponse cachedMainResponse);
    void mainResponseError(com.alibaba.android.nextrpc.request.RemoteMainResponse remoteMainResponse);
    void mainResponseSystemError(com.alibaba.android.nextrpc.request.RemoteMainResponse remoteMainResponse);
    void remoteResponse(com.alibaba.android.nextrpc.request.RemoteMainResponse remoteMainResponse, java.util.List<com.alibaba.android.nextrpc.request.AttachedResponse> attachedResponses);
}
