package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import mivevan.android.context.StaticContext;

/**
 * The application's manifest meta-data, read once.
 */
public class MetaData {

    private static Bundle sBundle;

    /** Never null: an app without meta-data gives an empty bundle. */
    public static synchronized Bundle getBundle() {
        if (sBundle == null) {
            Bundle bundle = null;
            Context context = StaticContext.context();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                bundle = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // own package: not expected
            }
            sBundle = bundle != null ? bundle : new Bundle();
        }
        return sBundle;
    }

    /** The value as text, whatever its type in the manifest; null when missing. */
    public static String getString(String key) {
        Object value = getBundle().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getValue(String key) {
        return getString(key);
    }
}
