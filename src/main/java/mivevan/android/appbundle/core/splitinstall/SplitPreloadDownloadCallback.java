package mivevan.android.appbundle.core.splitinstall;

/**
 * Hears how the download of a preloaded split went; the install supervisor hands it on.
 */
public interface SplitPreloadDownloadCallback {
}
