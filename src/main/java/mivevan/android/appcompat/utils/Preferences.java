/*
 * Wraps one private SharedPreferences file behind a lazily created, process-wide instance. Fixed
 * keys hold the worker and updator version strings, the last app version and two flags, while
 * string lists are stored as JSON array text under keys the caller chooses and parsed back with
 * fastjson. Every write goes through apply(), so later reads see it at once while the disk write
 * happens in the background.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own settings: the versions of the dynamic resources in use and being updated, the
 * app version of the last start, and stored string lists such as the session cookies (kept as
 * a JSON array string).
 */
public class Preferences {

    private static final String SP_NAME = "zenvelix_app_preferences";

    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile Preferences sInstance;

    private final SharedPreferences sp;

    private Preferences(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity
        // passed in by the caller.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call wins; later calls return the same instance whatever context
     * they pass.
     */
    public static Preferences getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Preferences.class) {
                if (sInstance == null) {
                    sInstance = new Preferences(context);
                }
            }
        }
        return sInstance;
    }

    public static Preferences getInstance() {
        return getInstance(StaticContext.context());
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /** null when nothing is stored under the key. */
    public List<String> getStringList(String key) {
        // A missing key and an empty stored string both give null, and so does text that fastjson
        // cannot parse; the result is a new ArrayList the caller may change.
        String json = sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new ArrayList<>(JSON.parseArray(json, String.class));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putStringList(String key, List<String> values) {
        // A null list stores null, which SharedPreferences treats as removing the key, so a later
        // getStringList returns null; an empty list stores "[]" and reads back as an empty list.
        sp.edit().putString(key, values == null ? null : JSON.toJSONString(values)).apply();
    }

    public void putStringArray(String key, String[] values) {
        // The array is turned into a list before it is serialized, so arrays and lists stored
        // under the same key read back the same way.
        putStringList(key, values == null ? null : Arrays.asList(values));
    }

    /**
     * Each version getter returns "" when its key was never written, so an empty string means no
     * version is recorded.
     */
    public String getWorkerCoreVersion() {
        return sp.getString("workerCoreVersion", "");
    }

    public void setWorkerCoreVersion(String value) {
        sp.edit().putString("workerCoreVersion", value).apply();
    }

    public String getWorkerDvVersion() {
        return sp.getString("workerDvVersion", "");
    }

    public void setWorkerDvVersion(String value) {
        sp.edit().putString("workerDvVersion", value).apply();
    }

    public String getWorkerDbVersion() {
        return sp.getString("workerDbVersion", "");
    }

    public void setWorkerDbVersion(String value) {
        sp.edit().putString("workerDbVersion", value).apply();
    }

    public String getWorkerDbFlightVersion() {
        return sp.getString("workerDbFlightVersion", "");
    }

    public void setWorkerDbFlightVersion(String value) {
        sp.edit().putString("workerDbFlightVersion", value).apply();
    }

    public String getWorkerBundleVersion() {
        return sp.getString("workerBundleVersion", "");
    }

    public void setWorkerBundleVersion(String value) {
        sp.edit().putString("workerBundleVersion", value).apply();
    }

    public String getUpdatorCoreVersion() {
        return sp.getString("updatorCoreVersion", "");
    }

    public void setUpdatorCoreVersion(String value) {
        sp.edit().putString("updatorCoreVersion", value).apply();
    }

    public String getUpdatorDvVersion() {
        return sp.getString("updatorDvVersion", "");
    }

    public void setUpdatorDvVersion(String value) {
        sp.edit().putString("updatorDvVersion", value).apply();
    }

    public String getUpdatorDbVersion() {
        return sp.getString("updatorDbVersion", "");
    }

    public void setUpdatorDbVersion(String value) {
        sp.edit().putString("updatorDbVersion", value).apply();
    }

    public String getUpdatorBundleVersion() {
        return sp.getString("updatorBundleVersion", "");
    }

    public void setUpdatorBundleVersion(String value) {
        sp.edit().putString("updatorBundleVersion", value).apply();
    }

    public String getLastAppVersion() {
        return sp.getString("lastAppVersion", "");
    }

    public void setLastAppVersion(String value) {
        sp.edit().putString("lastAppVersion", value).apply();
    }

    /** Whether an app version was recorded by an earlier start. */
    public boolean hasLaunchedBefore() {
        // True only after some caller has stored a non-empty version with setLastAppVersion; this
        // class never writes that key on its own.
        return !TextUtils.isEmpty(getLastAppVersion());
    }

    public boolean needSwitchDir() {
        // false until setNeedSwitchDir has stored a value.
        return sp.getBoolean("needSwitchDir", false);
    }

    public void setNeedSwitchDir(boolean needSwitchDir) {
        sp.edit().putBoolean("needSwitchDir", needSwitchDir).apply();
    }

    public void setCoreUpdated(boolean coreUpdated) {
        sp.edit().putBoolean("coreUpdated", coreUpdated).apply();
    }
}
