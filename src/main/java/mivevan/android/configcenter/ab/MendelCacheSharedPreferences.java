/*
 * Reads and writes string entries in one named preferences store used as the A/B bucket cache.
 * getString and putString both go through getPreferences, so when the store is unavailable a read
 * returns the caller's default and a write is dropped.
 */
package mivevan.android.configcenter.ab;

import android.content.SharedPreferences;
import android.util.Log;

import mivevan.android.appcompat.FSharedPreferences;

import app.util.PreferenceWriter;
import app.util.StringBuilderFactory2;

/**
 * Static access to the "sp_zenvelix_mendel_fast" store. Every call fetches the preferences again and
 * logs how long that took.
 */
public class MendelCacheSharedPreferences {
    private static SharedPreferences getPreferences() {
        long begin = System.currentTimeMillis();
        SharedPreferences sp = FSharedPreferences.getSharedPreferences("sp_zenvelix_mendel_fast");
        Log.d("MendelCacheSharedPreferences", StringBuilderFactory2.newBuilder("初始化时间:").append(System.currentTimeMillis() - begin).toString());
        return sp;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getPreferences();
        if(sp == null) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if(sp == null) {
            return;
        }

        // ZenvelixABSupport calls this only from a task on the global executor, storing the JSON
        // that its constructor later reads back under the "info" key.
        PreferenceWriter.putStringSync(sp, key, value);
    }

}
