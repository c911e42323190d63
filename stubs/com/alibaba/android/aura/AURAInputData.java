// Stand-in for AURAInputData from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

public class AURAInputData<T> {
    public com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCIO getData() {
        return null;
    }
}
