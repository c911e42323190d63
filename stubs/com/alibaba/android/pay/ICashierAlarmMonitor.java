// Stand-in for ICashierAlarmMonitor from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

public interface ICashierAlarmMonitor {
    void onPayFailure(com.alibaba.android.pay.PayRequest request, com.alibaba.android.pay.PayResultInfo resultInfo);
    void onPaySuccess(com.alibaba.android.pay.PayRequest request, com.alibaba.android.pay.PayResultInfo resultInfo);
    void onPayUnknown(com.alibaba.android.pay.PayRequest request, com.alibaba.android.pay.PayResultInfo resultInfo);
    void onPayCancel(com.alibaba.android.pay.PayRequest request, com.alibaba.android.pay.PayResultInfo resultInfo);
    void onPayStart(com.alibaba.android.pay.PayRequest request);
}
