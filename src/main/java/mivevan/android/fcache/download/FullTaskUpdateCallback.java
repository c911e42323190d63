package mivevan.android.fcache.download;

/**
 * Collects the result of each package of a full update, then hears when every download ended.
 */
public interface FullTaskUpdateCallback {
    void onPackageUpdate(String packageName, String fromVersion, boolean success, String failReason);

    void onFinish();
}
