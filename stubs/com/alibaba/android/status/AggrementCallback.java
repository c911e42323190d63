// Stand-in for AggrementCallback from the maker's SDK (com.alibaba.android.status): only the members the app calls.
package com.alibaba.android.status;

public interface AggrementCallback {
    void onConfirm();
    void cancel();
    void agree();
}
