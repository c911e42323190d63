// Stand-in for IAURANextRPCExtension from the maker's SDK (com.alibaba.android.aura.service.nextrpc.extension): only the members the app calls.
package com.alibaba.android.aura.service.nextrpc.extension;

public interface IAURANextRPCExtension {
    Object getHeaders();
    Object S();
    void z(com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint a0);
    void N(com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint a0);
    void h(com.alibaba.android.aura.datamodel.nextrpc.AURANextPRCResponse a0);
}
