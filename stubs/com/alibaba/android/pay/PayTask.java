// Stand-in for PayTask from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

public class PayTask {
    private String orderIdValue;
    private Object extraInfoValue;
    private com.alibaba.android.pay.ICashierAlarmMonitor alarmMonitorValue;
    private Object sourceInfoValue;
    private Object channelInfoValue;
    public void setOrderId(String a0) {
        this.orderIdValue = a0;
    }
    public void setExtraInfo(Object a0) {
        this.extraInfoValue = a0;
    }
    public void setAlarmMonitor(com.alibaba.android.pay.ICashierAlarmMonitor a0) {
        this.alarmMonitorValue = a0;
    }
    public void setSourceInfo(Object a0) {
        this.sourceInfoValue = a0;
    }
    public void setChannelInfo(Object a0) {
        this.channelInfoValue = a0;
    }
    /** No payment app or cashier service is here: the payment is never made and fails at once. */
    public void pay(android.app.Activity a0, com.alibaba.android.pay.PayRequest a1, com.alibaba.android.pay.PayCallback a2, Object a3) {
        if (a2 != null) {
            a2.onPayFail(null, null);
        }
    }
}
