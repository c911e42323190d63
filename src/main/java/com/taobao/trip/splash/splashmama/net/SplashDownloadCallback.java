package com.taobao.trip.splash.splashmama.net;

/**
 * The callbacks its implementers receive.
 */
public interface SplashDownloadCallback {

    void onFailed(String resourceUrl, String msg);

    void onSuccess(String resourceUrl, String localUrl);
}
