package mivevan.android.fcache.download;

/**
 * A config could not be downloaded. For a sub-config, isFetchConfig is set and name and v tell
 * which file and version.
 */
public class DownloadException extends Exception {
    public boolean isFetchConfig;
    public String name;
    public String v;

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(String message, boolean isFetchConfig, String name, String v) {
        super(message);
        this.isFetchConfig = isFetchConfig;
        this.name = name;
        this.v = v;
    }
}
