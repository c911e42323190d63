package com.zenvelix.map;

import android.app.Activity;

/** The map settings of the page being opened; a page sets them before it asks for its map. */
public class ZenvelixMapSDK {
    private static volatile ZenvelixMapSDKConfig config = new ZenvelixMapSDKConfig.Builder().build();

    public static void initialize(Activity activity, ZenvelixMapSDKConfig sdkConfig) {
        if (sdkConfig != null) {
            config = sdkConfig;
        }
    }

    public static boolean isAbroad() {
        return config.abroad;
    }

    public static boolean isFallback() {
        return config.fallback;
    }
}
