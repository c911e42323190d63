/*
 * Keeps the clipboard-share settings and a small in-memory record of password codes that the app
 * copied itself or that were declined, so clipboard handlers can skip them. loadConfig fills the
 * two static flags and writes all three switches into the shared preferences. saveCopyCode and
 * saveDenyCode write the record, and isCopyCode, isDenyCode and clearCopyCode read or drop it.
 * Every method first asks InstrumentAPI whether $surgeonFlag supports its id; if so, it hands the
 * call to surgeon$dispatch and returns that result instead of running its own body.
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.share.ui.shareclipboard.password.TaoPasswordParser;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class ConfigHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created once by getPreferences and reused after that, so every caller gets the same
     * instance.
     */
    private static SharedPreferences preferences;

    /**
     * These defaults match the fallbacks loadConfig passes, so the flags hold the same values
     * before loadConfig has run as when no setting is found.
     */
    public static boolean gotoPageEnabled = true;
    public static boolean notificationEnabled = false;
    /**
     * Although the cache can hold 10 entries, only the copy and deny keys are ever written here,
     * so each key keeps just the latest code saved for it.
     */
    public static LruCache<String, String> codeCache = new LruCache<>(10);

    public static String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "12") ? (String) surgeon.surgeon$dispatch("12", new Object[0]) : "【旅行口令】";
    }

    /**
     * Only the copied-code entry is dropped; a declined code stays recorded until it is replaced.
     */
    public static void clearCopyCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[0]);
        } else if (codeCache != null) {
            codeCache.remove("clip_copy_share_sp_code_key");
        }
    }

    public static boolean isDenyCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "8") ? ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{code})).booleanValue() : containsCode(code, "clip_deny_share_sp_code_key");
    }

    public static boolean isCopyCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "7") ? ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{code})).booleanValue() : containsCode(code, "clip_copy_share_sp_code_key");
    }

    /**
     * The check is a substring test on the single stored code, not an equality test. If "ABC" was
     * saved, "AB" also matches, and an empty code never matches.
     */
    public static boolean containsCode(String code, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{code, key})).booleanValue();
        } else if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            String cached = codeCache.get(key);
            return !TextUtils.isEmpty(cached) && cached.contains(code);
        }
    }

    /**
     * The password is wrapped in the configured mark on both sides: with mark "#" and password
     * "abc" the result is "#abc#". An empty password returns "" without reading the config.
     */
    public static String formatPassword(String password) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{password});
        } else if (TextUtils.isEmpty(password)) {
            return "";
        } else {
            String passwordMark = getPasswordMark();
            return passwordMark + password + passwordMark;
        }
    }

    /**
     * Returns "" unless the stored config has the nested object with a non-null mark string.
     */
    public static String getPasswordMark() {
        String mark = "";
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        String valueFromKey = DBManager.getInstance().getValueFromKey("trip_share_config2");
        // A malformed JSON value or a missing nested object throws inside this block; the
        // throwable is caught and handed to UniApi.c().e, and the empty mark is returned.
        try {
            if (!TextUtils.isEmpty(valueFromKey)) {
                mark = JSON.parseObject(valueFromKey).getJSONObject("version_v7_4_0").getString("alitrip_password_mark");
                if (mark == null) {
                    mark = "";
                }
            }
        } catch (Throwable throwable) {
            UniApi.c().e("Share", throwable.getMessage());
        }
        return mark;
    }

    /**
     * The preferences are created lazily on the first call, and the class lock keeps concurrent
     * first calls from creating two instances.
     */
    public static synchronized SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences;
        synchronized (ConfigHelper.class) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                sharedPreferences = (SharedPreferences) surgeon.surgeon$dispatch("11", new Object[0]);
            } else if (preferences != null) {
                sharedPreferences = preferences;
            } else {
                // mode 4: MODE_MULTI_PROCESS
                preferences = StaticContext.c().getSharedPreferences("clip_copy_share_config_name", 4);
                sharedPreferences = preferences;
            }
        }
        return sharedPreferences;
    }

    public static void saveDenyCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{code});
        } else {
            putCode(code, "clip_deny_share_sp_code_key");
        }
    }

    public static void saveCopyCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{code});
        } else {
            putCode(code, "clip_copy_share_sp_code_key");
        }
    }

    public static void putCode(String code, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{code, key});
        } else if (!TextUtils.isEmpty(code)) {
            codeCache.put(key, code);
        }
    }

    /**
     * Each switch is read with its own default (listener false, notification false, goto-page
     * true) and written with apply, which queues the write without waiting for it. Only
     * notificationEnabled and gotoPageEnabled are kept in static fields; the listener switch
     * exists only in the preferences.
     */
    public static void loadConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[0]);
            return;
        }
        try {
            SharedPreferences preferences = getPreferences();
            Boolean listenerEnabled = Boolean.valueOf(UniApi.a().i("trip-share", "clipboard_listener_enable", false));
            preferences.edit().putBoolean("clipboard_listener_enable", listenerEnabled.booleanValue()).apply();
            notificationEnabled = UniApi.a().i("trip-share", "clipboard_notification", false);
            preferences.edit().putBoolean("clipboard_notification", notificationEnabled).apply();
            gotoPageEnabled = UniApi.a().i("trip-share", "clipboard_goto_page", true);
            preferences.edit().putBoolean("clipboard_goto_page", gotoPageEnabled).apply();
            // Runs after the switches are stored and gets the same preferences object. Because
            // everything sits in one try, a throw partway through leaves earlier switches updated
            // and later ones unchanged.
            TaoPasswordParser.syncRegexConfig(preferences);
        } catch (Throwable throwable) {
            UniApi.c().e("share", throwable.toString());
        }
    }
}
