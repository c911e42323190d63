// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
// No response cache is kept here, so none is ever made.
package com.alibaba.android.nextrpc.request;

import mtopsdk.mtop.common.MtopCacheEvent;

public class CachedMainResponse {
    private final MtopCacheEvent mtopCacheEvent;
    private final Object mtopRequestContext;

    public CachedMainResponse(MtopCacheEvent mtopCacheEvent, Object mtopRequestContext) {
        this.mtopCacheEvent = mtopCacheEvent;
        this.mtopRequestContext = mtopRequestContext;
    }
    public MtopCacheEvent getMtopCacheEvent() {
        return mtopCacheEvent;
    }
    public Object getMtopRequestContext() {
        return mtopRequestContext;
    }
}
