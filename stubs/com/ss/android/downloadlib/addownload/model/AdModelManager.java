// Stand-in for com.ss.android.downloadlib.addownload.model.AdModelManager of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload.model;

public class AdModelManager {
    private static com.ss.android.downloadlib.addownload.model.AdModelManager getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.addownload.model.AdModelManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.addownload.model.AdModelManager(); return getInstanceInstance; }
    public com.ss.android.downloadad.api.model.AdDownloadModel getModel(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return null; }
}
