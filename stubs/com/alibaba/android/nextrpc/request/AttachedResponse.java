// Stand-in for AttachedResponse from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class AttachedResponse {
    public String getBody() {
        return null;
    }
    public Object getReqId() {
        return null;
    }
    public Object getErrorCode() {
        return null;
    }
    public Object getErrorMsg() {
        return null;
    }
    public boolean isSucceed() {
        return false;
    }
    public Object getHeaders() {
        return null;
    }
}
