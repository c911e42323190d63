/*
 * Reads details of the host app from the package manager and its signing certificates, and keeps
 * each one in a static field so later calls can skip the work. Meta-data entries about channels
 * become a JSON object string, and the application label becomes the app name. The signing SHA1 is
 * also written to SettingsStore under "app_sha1", and that stored value is checked before any
 * digest is computed. Exceptions are swallowed, so the methods return null or an empty string
 * instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.SignatureUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class AppInfoUtils {

    private static volatile String channelCache;
    private static volatile String appNameCache;
    private static String sha1Cache;

    /**
     * Collects every manifest meta-data entry whose key contains "channel" into a JSON string.
     */
    public static String getChannelJson(Context context) {
        // The cache check sits inside the try, and a result is cached only after the whole scan
        // succeeds. An exception before that point is logged, and the method returns whatever is
        // cached, which is null on the first call.
        try {
            if (channelCache != null) {
                return channelCache;
            }
            ApplicationInfo ai =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A null ApplicationInfo returns "" without caching it, so the next call queries
            // again.
            if (ai == null) {
                return "";
            }

            JSONObject jsonObject = new JSONObject();

            Bundle metaData = ai.metaData;
            // Keys are lower-cased with the default locale before matching, and values are stored
            // as strings, with a null value stored as "". For example, meta-data {APP_CHANNEL=7,
            // version=2} gives {"APP_CHANNEL":"7"}. Missing or empty meta-data still produces
            // "{}", which is then cached.
            if (metaData != null && metaData.keySet() != null) {
                for (String key : metaData.keySet()) {
                    if (key != null && key.toLowerCase().contains("channel")) {
                        Object val = metaData.get(key);
                        jsonObject.putOpt(key, val != null ? val.toString() : "");
                    }
                }
            }
            channelCache = jsonObject.toString();

        } catch (Throwable e) {
            Logger2.log("getApplicationName:", e);
        }

        return channelCache;
    }
    /**
     * Caches the application label. Any exception, including a label that fails the cast to
     * String, leaves the cache null, so this call returns null and the next call tries again.
     */
    public static String getAppName(Context context) {
        if (appNameCache != null) {
            return appNameCache;
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            appNameCache = (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA));
        } catch (Exception ignored) {
        }
        return appNameCache;
    }
    /**
     * Delegates to GlobalConfig on every call; nothing is cached here.
     */
    public static String getAppKey() {
        return GlobalConfig.getInstance().getAppKey();
    }
    /**
     * Checks three sources in order: the static field, the value SettingsStore returns for
     * "app_sha1", and finally the digests from SignatureUtils. Only the last source writes to
     * SettingsStore. Any exception returns "".
     */
    @HungeonFlag
    public static String getAppSha1() {
        try {
            if (!TextUtils.isEmpty(sha1Cache)) return sha1Cache;
            // 2592000000L is 30 days in milliseconds
            sha1Cache = SettingsStore.getInstance().getCachedString("app_sha1", 2592000000L);
            if (!TextUtils.isEmpty(sha1Cache)) return sha1Cache;
            Context context = AdSdkManager.getContext();
            StringBuilder sb = new StringBuilder();
            ArrayList<String> digests = SignatureUtils.getSignatureDigests(context, "SHA1");
            // Several digests are joined with commas, so two certificates give "d1,d2". A null or
            // empty list leaves the string empty, and the method then returns "".
            if (digests != null && digests.size() != 0) {
                for (int i = 0; i < digests.size(); i++) {
                    sb.append(digests.get(i));
                    if (i < digests.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            sha1Cache = sb.toString();
            // only a digest with at least 20 parts, not all "00", is cached and stored
            boolean realSha1 = false;
            if (!TextUtils.isEmpty(sha1Cache)) {
                // The split on ':' also runs across the commas. One digest written as 20
                // colon-separated hex pairs gives exactly 20 parts. Two such digests give 39
                // parts, because the last pair of the first and the first pair of the second share
                // one part.
                String[] split = sha1Cache.split(":");
                if (split != null && split.length >= 20) {
                    for (String str : split) {
                        if (!"00".equals(str)) {
                            realSha1 = true;
                            break;
                        }
                    }
                }
            }
            if (realSha1) {
                // The value is upper-cased with the default locale, and that upper-cased form is
                // both stored and returned.
                sha1Cache = sha1Cache.toUpperCase(Locale.getDefault());
                SettingsStore.getInstance().putString("app_sha1", sha1Cache);
                return sha1Cache;
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
