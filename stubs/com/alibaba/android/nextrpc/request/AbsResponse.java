// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class AbsResponse {
    private final String body;

    public AbsResponse(String body) {
        this.body = body;
    }
    public String getBody() {
        return body;
    }
}
