package mivevan.android.fcache.download;

/**
 * Wraps the listener of a package that is downloaded on demand, so the caller can add its own
 * handling after the package's own.
 */
public class LazyDownloadListener extends FCacheDownloadListener {
    protected final FCacheDownloadListener listener;

    public LazyDownloadListener(FCacheDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public String getUrl() {
        return listener.getUrl();
    }

    @Override
    public int getPriority() {
        return listener.getPriority();
    }

    @Override
    public boolean isWifi() {
        return listener.isWifi();
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMessage) {
        listener.onDownloadError(url, errorCode, errorMessage);
    }

    @Override
    public void onDownloadFinish(String url, String path) {
        listener.onDownloadFinish(url, path);
    }

    @Override
    public void onDownloadProgress(int progress) {
        listener.onDownloadProgress(progress);
    }
}
