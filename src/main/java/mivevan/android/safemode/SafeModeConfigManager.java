/*
 * Reads safe-mode thresholds and switches from the private "safemode_config_sp" preferences, where
 * every value is stored as a string. The two enable checks read on every call. The numeric getters
 * fall back to defaults (crash count 2, re-entry window 14,400,000 ms, silent repair time 6000 ms)
 * when a value is missing or unparseable, and cache the first positive result. Once cached, later
 * changes to the stored string are not seen by this process.
 */
package mivevan.android.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import mivevan.android.context.StaticContext;

public class SafeModeConfigManager {

    private final Context context = StaticContext.getContext();

    /**
     * These fields stay 0 until their getters run, and a getter only skips the read when its field
     * is positive.
     */
    private int enterSafeModePageCrashCount;

    private long enterSafeModePageLimitTime;

    private int silentSafeModeOverTime;

    private SafeModeConfigManager() {

    }

    public static SafeModeConfigManager getInstance() {
        return SafeModeConfigManagerHolder.instance;
    }

    private static class SafeModeConfigManagerHolder {
        private static final SafeModeConfigManager instance = new SafeModeConfigManager();
    }

    /**
     * 是否开启启动crash超限
     *
     * @return true or false
     */
    public boolean isLaunchCrashEnabled() {
        // Only the exact string "true" enables the check. A missing key reads as "false", and an
        // exception leaves null; both give false.
        String launchCrashEnable = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
            launchCrashEnable = sharedPreferences.getString("launch_crash_enable", "false");
        } catch (Exception e) {
            Log.e("SafeModeConfigManager", "isLaunchCrashEnable error");
        }
        return TextUtils.equals("true",launchCrashEnable);
    }

    /**
     * 是否开启普通crash频繁
     *
     * @return true or false
     */
    public boolean isNormalCrashEnabled() {
        String normalCrashEnable = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
            normalCrashEnable = sharedPreferences.getString("normal_crash_enable", "false");
        } catch (Exception e) {
            Log.e("SafeModeConfigManager", "isNormalCrashEnable error");
        }
        return TextUtils.equals("true",normalCrashEnable);
    }

    public int getEnterSafeModePageCrashCount() {
        // Example: a stored "3" is parsed on the first call and cached, so later calls return 3
        // without reading. A stored "0" or "-1" is returned as is but read again on every call,
        // because the cache check needs a positive value.
        if (this.enterSafeModePageCrashCount > 0) {
            return this.enterSafeModePageCrashCount;
        }
        // The default of 2 remains when the key is missing or empty, or when parsing throws.
        this.enterSafeModePageCrashCount = 2;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
            String enterSafeModePageCrashCount = sharedPreferences.getString("enter_safemode_limit_crash_count", "");
            if (!TextUtils.isEmpty(enterSafeModePageCrashCount)) {
                this.enterSafeModePageCrashCount = Integer.parseInt(enterSafeModePageCrashCount);
            }
        } catch (Exception e) {
            Log.e("SafeModeConfigManager", "obtainEnterSafeModePageCrashCount error");
        }
        return this.enterSafeModePageCrashCount;
    }

    public long getEnterSafeModePageLimitTime() {
        if (this.enterSafeModePageLimitTime > 0) {
            return this.enterSafeModePageLimitTime;
        }
        // The default is 14,400,000 ms, which is 4 hours. It is compared against millisecond
        // differences in CrashRecordStorageManager.
        this.enterSafeModePageLimitTime = 14400000L;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
            String enterSafeModePageLimitTime = sharedPreferences.getString("enter_safemode_page_limit_time", "");
            if (!TextUtils.isEmpty(enterSafeModePageLimitTime)) {
                this.enterSafeModePageLimitTime = Long.parseLong(enterSafeModePageLimitTime);
            }
        } catch (Exception e) {
            Log.e("SafeModeConfigManager", "obtainEnterSafeModePageLimitTime error");
        }
        return this.enterSafeModePageLimitTime;
    }

    /** How long the silent (splash) patch repair may take, in ms. */
    public int getPatchTimeout() {
        return getSilentSafeModeOverTime();
    }

    public int getSilentSafeModeOverTime() {
        // Follows the same caching rule as the other numeric getters, with a default of 6000 ms
        // when the key is missing, empty or unparseable.
        if (this.silentSafeModeOverTime > 0) {
            return this.silentSafeModeOverTime;
        }
        this.silentSafeModeOverTime = 6000;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
            String enterSafeModePageCrashCount = sharedPreferences.getString("silent_safe_mode_over_time", "");
            if (!TextUtils.isEmpty(enterSafeModePageCrashCount)) {
                this.silentSafeModeOverTime = Integer.parseInt(enterSafeModePageCrashCount);
            }
        } catch (Exception e) {
            Log.e("SafeModeConfigManager", "obtainSilentSafeModeOverTime error");
        }
        return this.silentSafeModeOverTime;
    }
}
