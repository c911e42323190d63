package com.zenvelix.android.zenvelix_3ad_sdk_base;

/** Told how a splash ad request ended: the ad was shown, or it failed with a reason. */
public interface IShowAdSplashCallback {
    void onAdShow();

    void onAdFailed(String failedReason);
}
