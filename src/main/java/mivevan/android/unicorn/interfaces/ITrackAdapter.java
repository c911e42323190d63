/*
 * Declares the tracking callbacks a host hands to a web view through IWebView.setTrackAdapter and
 * reads back with getTrackAdapter. They carry page-load timestamps, mtop and bridge results, cache
 * loads, and JS and network errors. The interface sets no order between these calls; any order
 * lies with the callers and implementations.
 */
package mivevan.android.unicorn.interfaces;

import mivevan.android.fusion.FusionMessage;

/**
 * Collects the performance and error data of one web page load for tracking.
 */
public interface ITrackAdapter {
    void addJsError(String url, String code, String message);

    void onCreate();

    void onPageReceivedStatusStart(long startTime);

    void onPageReceivedT0(long t0);

    void onPageReceivedT1(long t1);

    void onPageReceivedT2(long t2);

    void trackPageLeave();

    void addMtop(FusionMessage msg, long timecost, boolean isSuccess);

    void addNetworkError(String url, String request);

    void callBridge(String source, int result, String info);

    void callFCacheLoad(String url, long cost, String debug, String type, String message);

    String getWebHostContent(String key);

    void incrementPhenixCacheImage();

    void onDestory();

    void onLoadUrl();

    void onNewWebview();

    void onPageFinish();

    void onRecvMtop();

    void setDebugInfo(String url, String key);

    void setPreRender(boolean mPreRender);

    void setWebHostContent(String key, String url);

    void trackAPlusData(String key, String value);
}
