package mivevan.android.fcache.download;

/**
 * Thrown when a resource's package must first be downloaded; the message is the download url.
 */
public class LazyDownloadException extends Exception {
    public LazyDownloadException(String url) {
        super(url);
    }
}
