package cn.evvitra.ad.inland.core;

/**
 * Callback for the loading of a single ad source.
 */
public interface AdLoadListener {

    /**
     * Each callback passes the loader that produced the event.
     */
    void onSourceReady(AdSourceLoader loader);

    void onSourceFailed(AdSourceLoader loader);

    void onSourceTimeout(AdSourceLoader loader);
}
