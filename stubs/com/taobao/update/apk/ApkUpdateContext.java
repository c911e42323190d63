// Stand-in for the update SDK (com.taobao.update.apk): only the members the app calls; no service behind it.
package com.taobao.update.apk;

public class ApkUpdateContext {
    public Object proceed;
    public Object resultCode;
    public boolean notifyEnabled;
    public MainUpdateData updateData;
    public Object skipNotify;

    public boolean isCancelled() {
        return false;
    }
    public boolean isAlreadyNotified() {
        return false;
    }
}
