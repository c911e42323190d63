// Stand-in for AURAOutputData from the maker's SDK (com.alibaba.android.aura.datamodel): only the members the app calls.
package com.alibaba.android.aura.datamodel;

public class AURAOutputData {
    public java.io.Serializable b() {
        return null;
    }
    public static com.alibaba.android.aura.datamodel.AURAOutputData a(com.alibaba.android.aura.datamodel.parse.AURAParseIO a0, com.alibaba.android.aura.AURAInputData<com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCIO> a1) {
        return null;
    }
}
