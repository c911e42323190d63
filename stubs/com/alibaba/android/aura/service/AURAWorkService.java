// Stand-in for AURAWorkService from the maker's SDK (com.alibaba.android.aura.service): only the members the app calls.
package com.alibaba.android.aura.service;

public class AURAWorkService<T, U> {
    public void b(com.alibaba.android.aura.AURAInputData<com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCIO> inputData, com.alibaba.android.aura.callback.AbsAURASimpleCallback<com.alibaba.android.aura.datamodel.parse.AURAParseIO> outputCallback) {
    }
    public com.alibaba.android.aura.AURAExtensionManager getExtensionManager() {
        return null;
    }
    public com.alibaba.android.aura.AURAUserContext getUserContext() {
        return null;
    }
    public void onDestroy() {
    }
}
