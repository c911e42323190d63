package cn.evvitra.ad.inland.core;

/**
 * Callback for the loading of a single ad source.
 */
public interface AdLoadListener {

    /**
     * Each call starts a load (splash, reward video, interstitial) that reports to the callback.
     */
    void onSourceReady(AdLoadListener2 loader);

    void onSourceFailed(AdLoadListener2 loader);

    void onSourceTimeout(AdLoadListener2 loader);
}
