/*
 * Reports whether a template string names a full-screen interstitial or rewarded-video ad, but
 * only while FeatureSwitch is enabled; with the switch off, every input yields false, and a null
 * template never matches either literal.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.FeatureSwitch;

/**
 * 激励和插屏
 */
public class AdTypeChecker {

    /**
     * 判断是否为激励和插屏
     *
     * @param tmpl 广告模板类型
     * @return true(是激励和插屏) false(不是激励和插屏)
     */
    public static boolean isInterstitialOrRewardedVideo(String tmpl) {
        if (FeatureSwitch.isEnabled()) {
            if (TextUtils.equals(tmpl, "fullscreen_interstitial_ad") || TextUtils.equals(tmpl, "rewarded_video")) {
                return true;
            }
        }
        return false;
    }
}
