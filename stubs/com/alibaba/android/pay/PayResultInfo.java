// Stand-in for PayResultInfo from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

public class PayResultInfo {
    public String resultStatus;
    public String resultString;
    public Object memo;
    public PayResultInfo() {
    }
    public PayResultInfo(String a0, String a1, com.alibaba.android.pay.PayRequest a2) {
    }
    public PayResultInfo(String a0, String a1, String a2, com.alibaba.android.pay.PayRequest a3) {
    }
    public PayResultInfo(String a0, String a1, String a2, Object a3) {
    }
}
