// Stand-in for SettingKeys from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

/** Names of the web core's global settings. */
public class SettingKeys {
    public static final String CachePageNumber = "CachePageNumber";
    public static final String UCCookieType = "UCCookieType";
    public static final String EnableSameSiteCookieDegradation = "EnableSameSiteCookieDegradation";
    public static final String IsInternationalVersion = "IsInternationalVersion";
    public static final String UBISiVersion = "UBISiVersion";
    public static final String IsHardwareAC = "IsHardwareAC";
    public static final String VideoUseStandardMode = "VideoUseStandardMode";
    public static final String SdkInitFailedAndFallbackSystem = "SdkInitFailedAndFallbackSystem";
    public static final String SdkInitWebViewMaxWaitMillis = "SdkInitWebViewMaxWaitMillis";
    public static final String SdkEnableReuseLastCore = "SdkEnableReuseLastCore";
    public static final String SdkEnableCorruptionDetector = "SdkEnableCorruptionDetector";
    public static final String PrivateDataDirSuffix = "PrivateDataDirSuffix";
    public static final String RenderProcMode = "RenderProcMode";
    public static final String GpuProcMode = "GpuProcMode";
    public static final String CookiesBlacklistForJs = "CookiesBlacklistForJs";
}
