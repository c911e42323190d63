package mivevan.android.appcompat;

import android.content.Context;
import android.content.SharedPreferences;

import mivevan.android.context.StaticContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's named preference files, opened once each from the application context. flush
 * waits until every write handed to apply() so far is on disk, for callers that are about to
 * end the process.
 */
public class FSharedPreferences {

    public static final String DEFAULT_NAME = "zenvelix_default_preferences";

    private static final Map<String, SharedPreferences> OPENED = new ConcurrentHashMap<>();

    public static SharedPreferences getSharedPreferences(String name) {
        SharedPreferences sp = OPENED.get(name);
        if (sp == null) {
            sp = StaticContext.context().getSharedPreferences(name, Context.MODE_PRIVATE);
            OPENED.put(name, sp);
        }
        return sp;
    }

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences b(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences getSharedPreferences() {
        return getDefault();
    }

    public static SharedPreferences getDefault() {
        return getSharedPreferences(DEFAULT_NAME);
    }

    public static SharedPreferences getDefaultPreferences() {
        return getDefault();
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return getDefault();
    }

    public static SharedPreferences getInstance() {
        return getDefault();
    }

    public static SharedPreferences a() {
        return getDefault();
    }

    /**
     * An empty commit is queued behind the pending apply() writes of its file, so it returns
     * once they are written.
     */
    public static void flushAll() {
        for (SharedPreferences sp : OPENED.values()) {
            sp.edit().commit();
        }
    }

    public static void flush() {
        flushAll();
    }

    public static void c() {
        flushAll();
    }
}
