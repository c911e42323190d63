// Stand-in for the maker's NextRpc client (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

import com.taobao.tao.remotebusiness.MtopBusiness;

public class NextRpcRequest {
    private final MtopBusiness mtopBusiness;
    private final double timeoutSeconds;
    private final AttachedResponseStrategy attachedResponseStrategy;

    public NextRpcRequest(MtopBusiness mtopBusiness, double timeoutSeconds, AttachedResponseStrategy attachedResponseStrategy) {
        this.mtopBusiness = mtopBusiness;
        this.timeoutSeconds = timeoutSeconds;
        this.attachedResponseStrategy = attachedResponseStrategy;
    }
    public MtopBusiness getMtopBusiness() {
        return mtopBusiness;
    }

    public enum AttachedResponseStrategy {
        IMMEDIATELY, FULL
    }
}
