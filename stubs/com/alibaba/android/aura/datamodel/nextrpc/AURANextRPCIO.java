// Stand-in for AURANextRPCIO from the maker's SDK (com.alibaba.android.aura.datamodel.nextrpc): only the members the app calls.
package com.alibaba.android.aura.datamodel.nextrpc;

public class AURANextRPCIO {
    public com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint nextRPCEndpoint;
    public String serviceName;
}
