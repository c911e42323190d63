package mivevan.android.appbundle.installer.downloader;

/**
 * Hears one group download task; tasks are named by their id as text.
 */
public interface GroupTaskDownloadCallBack {

    void onStarted();

    void onProgress(long downloadedBytes);

    void onCompleted(String taskId);

    void onCanceled(String taskId);

    void onError(String taskId, int code, String errorMsg);
}
