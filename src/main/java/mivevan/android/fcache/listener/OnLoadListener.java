package mivevan.android.fcache.listener;

import mivevan.android.fcache.FCacheResourceResponse;
import mivevan.android.fcache.config.PackagesConfig;

/**
 * Told when a lazily downloaded package starts and ends loading a resource.
 */
public interface OnLoadListener {
    void onStart(PackagesConfig.App app);

    /** response is null when the resource could not be loaded. */
    void onFinish(PackagesConfig.App app, FCacheResourceResponse response);

    void onError(String errorCode, String errorMsg);
}
