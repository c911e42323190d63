// Stand-in for com.anythink.dlopt.common.download.TaskCallback2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.download;

public class TaskCallback2 {
    public void onProgress(long p0, long p1) { }
    public void onStateChanged(com.anythink.dlopt.common.download.DownloadLoader.LoaderState p0) { }
    public void onStart(int p0, long p1, int p2) { }
    public void onFinish() { }
    public void onError(com.anythink.dlopt.common.download.DownloadLoader.ErrorType p0, java.lang.String p1) { }
}
