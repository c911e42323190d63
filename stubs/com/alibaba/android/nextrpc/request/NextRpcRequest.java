// Stand-in for NextRpcRequest from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class NextRpcRequest {
    public NextRpcRequest() {
    }
    public NextRpcRequest(com.taobao.tao.remotebusiness.MtopBusiness a0, double a1, Object a2) {
    }
    public Object getMtopBusiness() {
        return null;
    }

    public enum AttachedResponseStrategy {
        IMMEDIATELY, FULL
    }
}
