/*
 * Static helpers with no shared state apart from the public foreground flag: device identifiers,
 * network type and local address, version strings and comparison, density conversion, keyboard
 * hiding, map-to-Bundle conversion, recursive file copy and delete, URL query handling and OS
 * detection. The identifier lookups and the network-type lookup catch every Throwable and return
 * an empty string, so a missing permission or service reaches the caller as "" instead of an
 * exception. isDebugable, dip2px and the version helpers fall back to StaticContext.getContext()
 * when given a null context.
 */
package com.taobao.trip.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mivevan.android.context.StaticContext;

/**
 * App-wide helpers: device and network facts, version strings, keyboard, file and URL utilities.
 */
public class Utils {

    /** Set by the page framework when the app goes to background or comes back. */
    public static boolean mIsApplicationOnForcekground = true;

    /**
     * Tab bar height in dp; getTabHeightPx converts it at the current density, e.g. 50 dp at
     * density 3.0 gives 150 px.
     */
    private static final int TAB_HEIGHT_DP = 50;

    public static boolean isDebugable(Context context) {
        // A null context falls back to the app's static context, and if that is also null the
        // answer is false instead of a crash.
        if (context == null) {
            context = StaticContext.getContext();
        }
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            context = StaticContext.getContext();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /** True when value equals any of the candidates. */
    public static boolean multiEquals(String value, String... candidates) {
        // A null value or null array never matches; null entries inside the array are harmless
        // because equals is called on value, never on a candidate.
        if (value == null || candidates == null) {
            return false;
        }
        for (String candidate : candidates) {
            if (value.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    private static String versionName(Context context) {
        if (context == null) {
            context = StaticContext.getContext();
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, including an unknown package, yields an empty string, so the version
            // helpers never return null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The version name cut to its first three parts ("9.9.1.100" gives "9.9.1"). */
    public static String GetAppVersion(Context context) {
       String version = versionName(context);
       // split takes a regular expression, so the dot is escaped; a name of three parts or fewer
       // is returned whole, e.g. "9.9" stays "9.9" and an empty name stays empty.
       String[] parts = version.split("\\.");
        if (parts.length > 3) {
            return parts[0] + "." + parts[1] + "." + parts[2];
        }
        return version;
    }

    /** The full version name. */
    public static String GetAllAppVersion(Context context) {
        return versionName(context);
    }

    /** The version the dynamic resources are matched against. */
    public static String getDynamicAppVersion() {
        return GetAppVersion(StaticContext.getContext());
    }

    public static String GetImeiNum(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
           // getDeviceId throws SecurityException without the phone-state permission; the catch
           // turns that, like a null id, into an empty string.
           String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String GetImsiNum(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
           String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
           String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, in any letter case; when there is none
                // the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
               StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two uppercase hex digits joined by colons; Formatter
                    // prints a Byte as unsigned eight bits, so -1 gives FF rather than a minus
                    // sign.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    public static String getSerialNum() {
        try {
           String serial = Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (Throwable e) {
            return "";
        }
    }

    /** A device id for the given app key: the Android id when there is one, else IMEI. */
    public static String getLocalDeviceID(Context context, String appKey) {
       String id = getAndroidId(context);
        // The IMEI is tried only when the Android id is null or empty; with both missing the
        // result is "".
        if (TextUtils.isEmpty(id)) {
            id = GetImeiNum(context);
        }
        return id;
    }

    public static String getHostIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address in enumeration order wins; IPv6
                    // addresses are skipped, and null means none was found or enumeration threw.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /** "WF" on Wi-Fi, "2G", "3G", "4G" or "5G" on a mobile network, "" without a network. */
    public static String getWifiOr2gOr3G(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Wi-Fi is tested before the subtype switch, since its subtype matches no mobile case
            // and would otherwise land in the "3G" default.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WF";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Any subtype not listed above, including UMTS, HSPA and unknown values, is
                // reported as "3G".
                default:
                    return "3G";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package counts, so the app's other processes
            // are ignored; it must be IMPORTANCE_FOREGROUND, so a visible but unfocused app reads
            // as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            // Nothing happens for a non-Activity context or when no view has focus, since the
            // window token comes from the focused view.
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        if (editText == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openGpuAccelerated(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /** Copies the params of a page message into a Bundle, keeping the value types a Bundle holds. */
    public static Bundle convertArguments(Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
           String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // The boxed types are tested first because String, Integer and the others are also
            // Serializable and would otherwise all be stored through putSerializable.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof java.io.Serializable && !(value instanceof Map) && !(value instanceof List)) {
                bundle.putSerializable(key, (java.io.Serializable) value);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /** Deletes the file or the directory with everything in it. */
    public static boolean delAllFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // Children are deleted depth first because File.delete fails on a non-empty directory;
        // only the top file's result is returned, so a child that would not delete shows up as its
        // parent failing. A missing path returns false.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies a file or a directory tree from one path to another. */
    public static boolean copy(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        return copy(new File(from), new File(to));
    }

    private static boolean copy(File from, File to) {
        if (!from.exists()) {
            return false;
        }
        if (from.isDirectory()) {
            // An existing target directory is merged into, not cleared; a file of the same name is
            // overwritten by FileOutputStream.
            if (!to.exists() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The first failing child stops the walk and makes the whole copy false,
                    // leaving what was already copied in place.
                    if (!copy(child, new File(to, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent folders of a file target are made first; if that fails, opening the
            // output stream throws and false is returned.
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; bytes move in 8 KB chunks and try-with-resources
            // closes both streams on every path.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getFormattedTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** The query parameters of a URL, decoded. */
    public static Map<String, String> getParametersFromUrl(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        int start = url.indexOf('?');
       // Without a '?' the whole string is taken as the query, so "a=1&b=2" parses as two pairs.
       String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' and pairs with an empty name such as "=x"; only
            // values are decoded, keys are kept as written, and a repeated name keeps its last
            // value because put overwrites.
            if (eq > 0) {
                result.put(pair.substring(0, eq), decodeURL(pair.substring(eq + 1)));
            }
        }
        return result;
    }

    public static String decodeURL(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space; a malformed escape such as "%zz" throws and
            // the input comes back unchanged.
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    public static Uri removeUriQueryParameter(Uri uri, String key) {
        if (uri == null || key == null) {
            return uri;
        }
        // The query is rebuilt: every other name is appended again with all its values, so
        // repeated parameters survive while each occurrence of key goes. The uri must be
        // hierarchical, since getQueryParameterNames throws UnsupportedOperationException on an
        // opaque one.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (key.equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    /** True when the version moved from previous to current in any of its first three parts. */
    public static boolean checkNeedUpdate(Context context, String previousVersion, String currentVersion) {
        // An empty previous version always counts as a change; an empty current version never
        // does.
        if (TextUtils.isEmpty(previousVersion)) {
            return true;
        }
        if (TextUtils.isEmpty(currentVersion)) {
            return false;
        }
       String[] prev = previousVersion.split("\\.");
       String[] cur = currentVersion.split("\\.");
        for (int i = 0; i < 3; i++) {
           String p = i < prev.length ? prev[i] : "0";
           String c = i < cur.length ? cur[i] : "0";
            if (!p.equals(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStandardScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class reached by reflection; any failure to
            // find or call it reads as an empty property.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Object value = clz.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isYunOs() {
        // A non-empty property is enough; otherwise the VM name is searched for the given text,
        // ignoring case.
        return !TextUtils.isEmpty(systemProperty("ro.yunos.version"))
                || (System.getProperty("java.vm.name") != null
                && System.getProperty("java.vm.name").toLowerCase(Locale.ROOT).contains("lemur"));
    }

    public static boolean isYunOSSystem() {
        return isYunOs();
    }

    /** Aliyun single sign-on is only offered on YunOS. */
    public static boolean isSupportAliyunSso() {
        return isYunOs();
    }

    /** Height of the bottom tab bar in pixels. */
    public static int getTabHeightPx() {
        return dip2px(StaticContext.getContext(), TAB_HEIGHT_DP);
    }
}
