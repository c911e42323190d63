// Stand-in for AliPayPaymentResult from the maker's SDK (com.ali.adapt.api.pay): only the members the app calls.
package com.ali.adapt.api.pay;

public class AliPayPaymentResult {
    private String memoValue;
    private String resultValue;
    private String openTimeValue;
    private String resultCodeValue;
    public void setMemo(String a0) {
        this.memoValue = a0;
    }
    public void setResult(String a0) {
        this.resultValue = a0;
    }
    public void setOpenTime(String a0) {
        this.openTimeValue = a0;
    }
    public void setResultCode(String a0) {
        this.resultCodeValue = a0;
    }
    public String getResult() {
        return resultValue;
    }
    public String getMemo() {
        return memoValue;
    }
    public String getOpenTime() {
        return openTimeValue;
    }
    public String getResultCode() {
        return resultCodeValue;
    }
}
