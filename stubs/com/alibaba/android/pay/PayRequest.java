// Stand-in for PayRequest from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

public class PayRequest {
    public String getSuccessReturnUrl() {
        return null;
    }
    public Object getFailReturnUrl() {
        return null;
    }
    public Object getUnknownReturnUrl() {
        return null;
    }
    public boolean isSucceeded() {
        return false;
    }
    public Object getErrorCode() {
        return null;
    }
    public Object getErrorMessage() {
        return null;
    }
    public String getActionParams() {
        return null;
    }
    public Object getNextAction() {
        return null;
    }
    public Object getUserTrackParams() {
        return null;
    }
}
