// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common;

import com.taobao.android.ultron.common.model.IDMComponent;

public class ValidateResult {
    private boolean mValidateState;
    private IDMComponent mValidateFailedComponent;
    private String mValidateFailedMsg;

    public boolean getValidateState() {
        return mValidateState;
    }
    public IDMComponent getValidateFailedComponent() {
        return mValidateFailedComponent;
    }
    public String getValidateFailedMsg() {
        return mValidateFailedMsg;
    }
    public void setValidateFailedComponent(IDMComponent p0) {
        mValidateFailedComponent = p0;
    }
    public void setValidateState(boolean p0) {
        mValidateState = p0;
    }
    public void setValidateFailedMsg(String msg) {
        mValidateFailedMsg = msg;
    }
}
