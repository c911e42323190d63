// Stand-in for AbsAURASimpleCallback from the maker's SDK (com.alibaba.android.aura.callback): only the members the app calls.
package com.alibaba.android.aura.callback;

public class AbsAURASimpleCallback<T> {
    public void onCompleted() {
    }
    public void onError(com.alibaba.android.aura.AURAError error) {
    }
    public void onNext(com.alibaba.android.aura.datamodel.AURAOutputData value) {
    }
}
