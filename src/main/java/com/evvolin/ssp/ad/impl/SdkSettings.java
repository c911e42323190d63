/*
 * Process-wide static settings and counters shared across the SDK, read and written directly by
 * other classes without any synchronization beyond the two volatile strings and sdkReady.
 * privacySetting must be assigned before getPrivacyManager or DeviceInfo2 are used.
 */
package com.evvolin.ssp.ad.impl;

import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;

import java.util.ArrayList;

public class SdkSettings {

    public static UBiXAdSetting privacySetting;
    public static boolean initialized = false;
    public static boolean debugMode = false;

    static {
        new ArrayList<>();
    }

    /**
     * volatile makes writes from one thread visible to readers on others without locking.
     */
    public static volatile String appKey = "";
    public static volatile String channel = "";
    public static int logLevel = 1;
    public static String[] blockedPackages = new String[0];
    public static boolean splashEnabled = false;
    public static String userId = "";
    public static String region = "";
    public static int retryCount = 1;
    /**
     * 1000 × 60 × 60 = 3,600,000 ms, one hour, which fits in int arithmetic before widening.
     */
    public static long cacheDurationMs = 1000*60*60;
    public static boolean autoRefresh = true;
    public static boolean personalized = false;
    public static boolean locationAllowed = false;
    public static int pendingCount = 0;
    public static int failedCount = 0;
    public static boolean trackingEnabled = false;
    public static int timeoutSeconds = 10;
    public static boolean debugOverlay = false;
    public static int maxConcurrent = 2;
    public static int requestCount = 0;
    public static int errorCount = 0;
    public static volatile boolean sdkReady = true; // 默认为true

    public static int bannerInterval = 15;
    public static int maxRetries = 2;



    /**
     * This delegates to privacySetting, so it fails if that field has not been assigned.
     */
    public static UBiXAdPrivacyManager getPrivacyManager() {
        return privacySetting.getPrivacyManager();
    }
    public static int byteCacheSize = 15;
}
