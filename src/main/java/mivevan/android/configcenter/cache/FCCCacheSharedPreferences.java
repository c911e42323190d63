package mivevan.android.configcenter.cache;

import android.content.SharedPreferences;

import mivevan.android.appcompat.FSharedPreferences;

/**
 * The local copy of the remote configs: each namespace's configs (as text) and the config
 * version they were saved at.
 */
public class FCCCacheSharedPreferences {

    private static final String SP_NAME = "sp_zenvelix_fcc_cache";
    private static final String VERSION_SUFFIX = "#version";

    private static SharedPreferences getPreferences() {
        return FSharedPreferences.getSharedPreferences(SP_NAME);
    }

    /** The saved configs of the namespace, or null. */
    public static String getString(String namespace) {
        return getPreferences().getString(namespace, null);
    }

    public static String getConfigVersion(String namespace) {
        return getPreferences().getString(namespace + VERSION_SUFFIX, null);
    }

    public static void saveConfig(String namespace, String version, String configs) {
        getPreferences().edit()
                .putString(namespace, configs)
                .putString(namespace + VERSION_SUFFIX, version)
                .apply();
    }
}
