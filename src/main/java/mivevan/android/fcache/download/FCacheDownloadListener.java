package mivevan.android.fcache.download;

/**
 * One download for DownloadManager: where from, whether wifi is required, and the callbacks.
 * Listeners sort with the highest priority first.
 */
public abstract class FCacheDownloadListener implements Comparable<FCacheDownloadListener> {

    public abstract String getUrl();

    public int getPriority() {
        return 0;
    }

    public boolean isWifi() {
        return false;
    }

    public abstract void onDownloadError(String url, int errorCode, String errorMessage);

    public abstract void onDownloadFinish(String url, String path);

    public void onDownloadProgress(int progress) {
    }

    @Override
    public int compareTo(FCacheDownloadListener other) {
        return Integer.compare(other.getPriority(), getPriority());
    }
}
