// Stand-in for PayRequest from the maker's SDK (com.alibaba.android.pay): only the members the app calls.
package com.alibaba.android.pay;

/** The cashier's answer to a pay request, filled from its JSON: it keeps each field. */
public class PayRequest {
    private boolean succeeded;
    private String errorCode;
    private String errorMessage;
    private String actionParams;
    private String nextAction;
    private String successReturnUrl;
    private String failReturnUrl;
    private String unknownReturnUrl;
    private String userTrackParams;

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    public String getSuccessReturnUrl() {
        return successReturnUrl;
    }

    public void setSuccessReturnUrl(String successReturnUrl) {
        this.successReturnUrl = successReturnUrl;
    }

    public String getFailReturnUrl() {
        return failReturnUrl;
    }

    public void setFailReturnUrl(String failReturnUrl) {
        this.failReturnUrl = failReturnUrl;
    }

    public String getUnknownReturnUrl() {
        return unknownReturnUrl;
    }

    public void setUnknownReturnUrl(String unknownReturnUrl) {
        this.unknownReturnUrl = unknownReturnUrl;
    }

    public String getUserTrackParams() {
        return userTrackParams;
    }

    public void setUserTrackParams(String userTrackParams) {
        this.userTrackParams = userTrackParams;
    }
}
