package com.bytedance.sdk.openadsdk.webcache;

/**
 * Holds two separate flags, loaded and failed. Both start false and change only through their
 * setters.
 */
public class LoadStatus {

    private boolean loaded;
    private boolean failed;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isFailed() {
        return failed;
    }
}
