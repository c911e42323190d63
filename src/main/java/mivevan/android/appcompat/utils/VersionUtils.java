package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The app's version, and whether this process is the first run after an install or an upgrade.
 * The version of the previous run is kept in preferences; the first call of a process compares
 * it with the running one and records the running one.
 */
public class VersionUtils {

    private static final String SP_NAME = "zenvelix_version_info";
    private static final String KEY_LAST_VERSION = "last_version_name";

    /** null until checked; "" when there was no previous run. */
    private static String sLastVersion;

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String c(Context context) {
        return getVersionName(context);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static synchronized String lastVersion(Context context) {
        if (sLastVersion == null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sLastVersion = sp.getString(KEY_LAST_VERSION, "");
            sp.edit().putString(KEY_LAST_VERSION, getVersionName(context)).apply();
        }
        return sLastVersion;
    }

    /** The first run after the app was installed. */
    public static boolean isNewInstall(Context context) {
        return TextUtils.isEmpty(lastVersion(context));
    }

    public static boolean isFirstLaunch(Context context) {
        return isNewInstall(context);
    }

    /** The first run after an upgrade from an earlier installed version. */
    public static boolean isUpgrade(Context context) {
        String last = lastVersion(context);
        return !TextUtils.isEmpty(last) && !last.equals(getVersionName(context));
    }

    /** The first run of this version, after an install or an upgrade. */
    public static boolean isNewVersion(Context context) {
        return !lastVersion(context).equals(getVersionName(context));
    }
}
