// Stand-in for PayResultInfo from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

/** How a payment ended: its status code, the message that explains it (memo) and the raw result. */
public class PayResultInfo {
    public String resultStatus;
    public String resultString;
    public String memo;

    public PayResultInfo() {
    }

    public PayResultInfo(String resultStatus, String memo, PayRequest request) {
        this.resultStatus = resultStatus;
        this.memo = memo;
    }

    public PayResultInfo(String resultStatus, String memo, String resultString, PayRequest request) {
        this.resultStatus = resultStatus;
        this.memo = memo;
        this.resultString = resultString;
    }
}
