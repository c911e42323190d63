// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

import mtopsdk.mtop.domain.MtopResponse;

public class RemoteMainResponse {
    private final MtopResponse mtopResponse;
    private final int mtopRequestType;
    private final Object mtopRequestContext;

    public RemoteMainResponse(MtopResponse mtopResponse, int mtopRequestType, Object mtopRequestContext) {
        this.mtopResponse = mtopResponse;
        this.mtopRequestType = mtopRequestType;
        this.mtopRequestContext = mtopRequestContext;
    }
    public MtopResponse getMtopResponse() {
        return mtopResponse;
    }
    public int getMtopRequestType() {
        return mtopRequestType;
    }
    public Object getMtopRequestContext() {
        return mtopRequestContext;
    }
}
