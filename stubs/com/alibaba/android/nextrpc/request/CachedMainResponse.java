// Stand-in for CachedMainResponse from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class CachedMainResponse {
    public Object getMtopCacheEvent() {
        return null;
    }
    public Object getMtopRequestContext() {
        return null;
    }
}
