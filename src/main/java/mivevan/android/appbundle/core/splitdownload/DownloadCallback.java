package mivevan.android.appbundle.core.splitdownload;

/**
 * Hears the progress of a download task.
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(long currentBytes);

    void onCompleted();

    void onCanceled();

    void onError(int errorCode, String errorMessage);
}
