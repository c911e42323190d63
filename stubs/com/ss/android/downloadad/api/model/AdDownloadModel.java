// Stand-in for com.ss.android.downloadad.api.model.AdDownloadModel of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadad.api.model;

public class AdDownloadModel {
    public <R> R getId() { return null; }
    public <R> R getLogExtra() { return null; }
    public <R> R getPackageName() { return null; }
    public <R> R getExtraValue() { return null; }
    public java.lang.Object cancelEventSent;
    public java.lang.Object getFailStatus() { return null; }
    public java.lang.Object getFailMsg() { return null; }
    public java.lang.Object getDownloadFailedTimes() { return null; }
    public <R> R getStartDownloadTime() { return null; }
    public <R> R getResumeTime() { return null; }
    public boolean isUpdateDownload() { return false; }
    public boolean hasSendDownloadFailedFinally;
    public <R> R getEventTag() { return null; }
    public <R> R getLinkMode() { return null; }
}
