// Stand-in for com.ss.android.downloadad.api.model.AdDownloadModel of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadad.api.model;

public class AdDownloadModel {
    public java.lang.Object getId() { return null; }
    public java.lang.Object getLogExtra() { return null; }
    public java.lang.Object getPackageName() { return null; }
    public java.lang.Object getExtraValue() { return null; }
    public final java.util.concurrent.atomic.AtomicBoolean cancelEventSent = new java.util.concurrent.atomic.AtomicBoolean();
    public java.lang.Object getFailStatus() { return null; }
    public java.lang.Object getFailMsg() { return null; }
    public java.lang.Object getDownloadFailedTimes() { return null; }
    public int getStartDownloadTime() { return 0; }
    public int getResumeTime() { return 0; }
    public boolean isUpdateDownload() { return false; }
    public final java.util.concurrent.atomic.AtomicBoolean hasSendDownloadFailedFinally = new java.util.concurrent.atomic.AtomicBoolean();
    public java.lang.String getEventTag() { return null; }
    public <R> R getLinkMode() { return null; }
}
