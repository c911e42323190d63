/*
 * Loads native libraries once per name and caches the outcome, success or failure, in a static
 * map, so repeated calls return the cached result. load resolves a library name with
 * System.loadLibrary; loadExternalSo takes a file path for System.load.
 */
package com.taobao.android.diva.core.helper;

import android.util.Log;

import java.util.HashMap;

import app.util.FileUtils2;

public class JniLoadHelper {

    private static HashMap<String, Boolean> sLoadedMap = new HashMap<String, Boolean>(1);
    private static final String TAG = "diva_JniLoadHelper";

    private JniLoadHelper() {

    }

    public static boolean load(String jniLib) {
        Boolean loaded = sLoadedMap.get(jniLib);
        // A cached false is returned as well, so a library that failed is not tried again.
        if (loaded != null) {
            return loaded;
        }

        loaded = false;

        try {
            System.loadLibrary(jniLib);
            loaded = true;
        } catch (Throwable t) {
            Log.e(TAG, "load jni lib [" + jniLib + "] failed.", t);
        }

        sLoadedMap.put(jniLib, loaded);
        return loaded;
    }

    public static boolean loadExternalSo(String jniLib) {
        // A rejected path returns false without caching, so a later call can retry.
        if (!FileUtils2.isValidFile(jniLib)) {
            return false;
        }
        Boolean loaded = sLoadedMap.get(jniLib);
        if (loaded != null) {
            return loaded;
        }

        loaded = false;

        try {
            System.load(jniLib);
            loaded = true;
            Log.d(TAG, "load jni lib [" + jniLib + "] success.");
        } catch (Throwable t) {
            Log.e(TAG, "load jni lib [" + jniLib + "] failed.", t);
        }

        sLoadedMap.put(jniLib, loaded);
        return loaded;
    }
}
