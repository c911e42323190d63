// Stand-in for AURANextRPCEndpoint from the maker's SDK (com.alibaba.android.aura.datamodel.nextrpc): only the members the app calls.
package com.alibaba.android.aura.datamodel.nextrpc;

public class AURANextRPCEndpoint {
    public Object getApi() {
        return null;
    }
    public Object getVersion() {
        return null;
    }
    public Object getDataParams() {
        return null;
    }
    public double getAllTimeOutSeconds() {
        return 0;
    }
    public com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint.AttachedResponseStrategy getAttachedResponseStrategy() {
        return null;
    }
    public void appendHeaders(Object a0) {
    }
    public void appendParams(Object a0) {
    }

    public enum AttachedResponseStrategy {
        IMMEDIATELY, FULL
    }
}
