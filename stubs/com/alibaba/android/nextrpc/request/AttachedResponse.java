// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
// The plain gateway answers with a main response only, so no attached response is ever made here.
package com.alibaba.android.nextrpc.request;

import java.util.List;
import java.util.Map;

public class AttachedResponse extends AbsResponse {
    private final String reqId;
    private final String errorCode;
    private final String errorMsg;
    private final Map<String, List<String>> headers;

    public AttachedResponse(String reqId, String body, String errorCode, String errorMsg, Map<String, List<String>> headers) {
        super(body);
        this.reqId = reqId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.headers = headers;
    }
    public String getReqId() {
        return reqId;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorMsg() {
        return errorMsg;
    }
    public boolean isSucceed() {
        return errorCode == null;
    }
    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
