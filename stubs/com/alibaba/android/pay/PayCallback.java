// Stand-in for PayCallback from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

/**
 * The outcome of a cashier payment: {@code c} success, {@code d} failure, {@code b} abort,
 * {@code a} redirect. The long names are the ones the cashier calls; each reaches the short one.
 */
public interface PayCallback {
    void a(String url, PayResultInfo info);

    void b(String url, PayResultInfo info);

    void c(String url, PayResultInfo info);

    void d(String url, PayResultInfo info);

    default void onPaySuccess(String url, PayResultInfo info) {
        c(url, info);
    }

    default void onPayFail(String url, PayResultInfo info) {
        d(url, info);
    }

    default void onPayFailed(String url, PayResultInfo info) {
        d(url, info);
    }

    default void onPayCancel(String url, PayResultInfo info) {
        b(url, info);
    }

    /** The outcome is not known yet: reported like a cancel, with the unknown-result page. */
    default void onPayPending(String url, PayResultInfo info) {
        b(url, info);
    }
}
