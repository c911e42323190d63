/*
 * Callback contract for ad lifecycle events. Most callbacks receive a map of properties describing
 * the ad. Error callbacks receive a numeric code and a message. Download and install callbacks
 * also carry package names, URLs or progress values.
 */
package com.evvolin.ssp.ad.engine.task;

import java.util.HashMap;

public interface AdEventListener {
    void onInit();

    void onError(int errorCode, String message);

    void onDuration(long second);

    void onReport(HashMap<String, Object> reportParams);

    void onProgress(long process);

    void onShow(HashMap<String, Object> properties);

    void onClick(HashMap<String, Object> properties);

    void onClose(HashMap<String, Object> properties);

    void onSkip(HashMap<String, Object> properties);

    void onComplete(HashMap<String, Object> properties);

    void onReward(HashMap<String, Object> properties);

    void onLoad(HashMap<String, Object> properties);

    void onFail(HashMap<String, Object> properties);

    void onPlay(HashMap<String, Object> properties);

    void onPause(HashMap<String, Object> properties);

    void onResume(HashMap<String, Object> properties);
    /**
     * Gets the properties plus the name and URL of the APK being downloaded.
     */
    void onDownloadStart(HashMap<String, Object> properties,String apkName,String apkDownloadUrl);

    /**
     * Gets the properties plus a percent value and a progress string for the failed download.
     */
    void onDownloadFail(HashMap<String, Object> properties,int percent,String downloadProgress);

    void onInstall(HashMap<String, Object> properties,String downloadAPKUrl,String packagName);


    void onPlayError(int errorCode, String message);

    /**
     * Carries an int action code and a URL along with the properties.
     */
    void onEndCard(HashMap<String, Object> properties,int action, String url);

    void onLandingFail(HashMap<String, Object> properties, int errorCode, String message);

    void onShowFail(HashMap<String, Object> properties, int errorCode, String message);

    void onRenderFail(HashMap<String, Object> properties, int errorCode, String message);
}
