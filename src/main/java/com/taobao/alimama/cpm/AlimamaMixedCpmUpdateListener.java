/*
 * Receives per-pid ad errors and ready ads, always delivered on the main thread.
 */
package com.taobao.alimama.cpm;

public interface AlimamaMixedCpmUpdateListener {
    void onAdError(final String pid, final String errorCode, final String errorMsg, final boolean isRefresh);

    void onAdReady(final CpmAdvertise advertise, final boolean isRefresh);
}
