/*
 * Caches one SharedPreferences wrapper per file name and offers string reads and writes on it.
 * getInstance returns the cached wrapper or builds one. The constructor finds the running
 * Application through ActivityThread by reflection, so callers pass no Context but must run inside
 * a started app process.
 */
package com.cmic.tyrz_android_common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import app.util.PreferenceWriter;
import app.util.PrefsWriter;

/**
 * Usage:
 * SPUtils spUtils = SPUtils.getInstance("name");
 * spUtils.putString("key", "value", false);
 * spUtils.getString("key", "defaultValue");
 */
public class SPUtils {

    /**
     * Keyed by preferences file name after blank names are mapped to spUtils; entries are never
     * removed.
     */
    private static final Map<String, SPUtils> spMap = new HashMap<String, SPUtils>();

    private SharedPreferences sp;

    private SPUtils(String spName, int mode) {
        Application app = null;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Object thread = clazz.getMethod("currentActivityThread").invoke(null);
            Object object = clazz.getMethod("getApplication").invoke(thread);
            if (object != null) {
                app = (Application) object;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Any reflection failure or null application leaves app null and ends in this exception.
        // No wrapper is then cached for that name, so the next getInstance tries again.
        if (app == null) throw new NullPointerException("u should init first");

        sp = app.getSharedPreferences(spName, mode);
    }

    /**
     * True for an empty string or one made only of whitespace; a null argument throws
     * NullPointerException at s.length().
     */
    private static boolean isSpace(String s) {
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static SPUtils getInstance(String spName) {
        // Empty and all-whitespace names share the spUtils file, so an empty name and a name of
        // three spaces get the same instance.
        if (isSpace(spName)) spName = "spUtils";
        SPUtils spUtils = spMap.get(spName);
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                // The second lookup inside the lock stops two threads that both missed the first
                // check from each building a wrapper for the same name.
                spUtils = spMap.get(spName);
                if (spUtils == null) {
                    spUtils = new SPUtils(spName, Context.MODE_PRIVATE);
                    spMap.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * With commit true the write goes through PreferenceWriter.putStringSync; with false it goes
     * through PrefsWriter.putStringPref.
     */
    public void putString(String key, String value, boolean commit) {
        if (commit) {
            PreferenceWriter.putStringSync(sp, key, value);
        } else {
            PrefsWriter.putStringPref(sp, key, value);
        }
    }
}
