// Stand-in for AggrementCallback from the maker's SDK (com.alibaba.android.status): only the members the app calls.
package com.alibaba.android.status;

/**
 * The answer to the agreement-payment reminder. Callers implement the confirmation under either
 * name; each reaches the other's implementation.
 */
public interface AggrementCallback {
    default void a() {
        onConfirm();
    }

    default void onConfirm() {
    }

    void cancel();

    /** The user agreed in the reminder dialog: the same as a confirmation. */
    default void agree() {
        a();
    }
}
