// Stand-in for RemoteMainResponse from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class RemoteMainResponse {
    public mtopsdk.mtop.domain.MtopResponse getMtopResponse() {
        return null;
    }
    public int getMtopRequestType() {
        return 0;
    }
    public Object getMtopRequestContext() {
        return null;
    }
}
