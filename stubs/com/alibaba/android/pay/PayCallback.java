// Stand-in for PayCallback from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

public interface PayCallback {
    void c(String s, com.alibaba.android.pay.PayResultInfo mic);
    void d(String s, com.alibaba.android.pay.PayResultInfo mic);
    void b(String s, com.alibaba.android.pay.PayResultInfo mic);
    void a(String s, com.alibaba.android.pay.PayResultInfo mic);
    void onPayFailed(Object a0, com.alibaba.android.pay.PayResultInfo a1);
    void onPayPending(Object a0, com.alibaba.android.pay.PayResultInfo a1);
    void onPaySuccess(Object a0, com.alibaba.android.pay.PayResultInfo a1);
}
