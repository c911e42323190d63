/*
 * Caches one SharedPreferences wrapper per file name and reads and writes string values through
 * it. getInstance normalizes the name and creates instances under a class lock. The constructor
 * finds the running Application by reflection, so it works without a Context but fails with
 * NullPointerException when no application is available.
 */
package com.cmic.data.sdk.log;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import app.util.PreferenceWriter;
import app.util.PrefsWriter;

public class SpUtils
{
    /**
     * A plain HashMap: writes happen only inside the class lock in getInstance, while the first
     * lookup reads it without the lock.
     */
    private static final Map<String, SpUtils> instances = new HashMap();
    private SharedPreferences prefs;

    private SpUtils(String name, int mode)
    {
        super();
        // The Application is looked up through ActivityThread, so no Context has to be passed in
        try {
            Class threadClass = Class.forName("android.app.ActivityThread");
            Object object = threadClass.getMethod("currentActivityThread").invoke(null);
            Object app = threadClass.getMethod("getApplication").invoke(object);
            // A null application and any caught reflection failure below both end in the same
            // NullPointerException.
            if (app == null){
                throw new NullPointerException("u should init first");
            }
            Application appObj = (Application)app;
            this.prefs = appObj.getSharedPreferences(name, mode);
            // Returning here skips the trailing throw, which every failed path reaches.
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * An empty or all-whitespace name, such as "  ", maps to "spUtils", while a null name throws
     * at name.length().
     */
    public static SpUtils getInstance(String name)
    {
        int len = name.length();
        boolean blank = true;
        SpUtils spUtils;
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(name.charAt(i))) {
                blank = false;
                break;
            }
        }
        name = blank ? "spUtils" : name;

        Map<String, SpUtils> cache = SpUtils.instances;
        spUtils = cache.get(name);

        if (spUtils == null)
        {
            synchronized (SpUtils.class)
            {
                // Rechecking inside the lock keeps two threads that both missed the first lookup
                // from creating two instances for one name.
                spUtils = cache.get(name);
                if (spUtils == null)
                {
                    // Construction runs inside the lock, so a NullPointerException from it leaves
                    // nothing cached and the next call tries again.
                    spUtils = new SpUtils(name, Context.MODE_PRIVATE);
                    cache.put(name, spUtils);
                }
            }
        }
        return spUtils;
    }

    public String getString(String key, String defaultValue)
    {
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * CacheUploadTask passes true, so the shortened cache goes through putStringSync before the
     * upload task for the popped event is dispatched.
     */
    public void putString(String key, String value, boolean sync)
    {
        if (sync)
        {
            PreferenceWriter.putStringSync(this.prefs, key, value);
        }
        else
        {
            PrefsWriter.putStringPref(this.prefs, key, value);
        }
    }
}
