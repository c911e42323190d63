/*
 * Answers questions about the running device and app: the debug flag, network availability and
 * kind, a cached device identifier, CPU bitness, external storage, whether this is the main
 * process, the server environment name and one config switch. Most methods read Android system
 * services and keep no state. The exception is getOaid, which keeps the identifier in static
 * fields and mirrors it in shared preferences, so later calls skip the lookup. Several public
 * methods only forward to isDebuggable or isNetworkConnected, and getNetworkStatus combines
 * isNetworkConnected with getNetworkType.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.openid.OpenDeviceId;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class EnvironUtils {

    /**
     * Cached identifier; it stays null until getOaid resolves it.
     */
    private static String oaid;
    /**
     * Set once getOaid has finished a lookup, so later calls return the cached value, even a null
     * or empty one, without looking it up again.
     */
    private static AtomicBoolean oaidFetched = new AtomicBoolean(false);

    // 是否是可调试版本
    public static boolean isDebuggable() {
        
        ApplicationInfo info = StaticContext.c().getApplicationInfo();
        // Tests the debuggable bit of the application flags; a null ApplicationInfo counts as not
        // debuggable.
        return info != null && (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Wi-Fi is checked before mobile, so with both connected the result is "wifi". A missing
     * service, or no connected network of either type, gives "none".
     */
    public static String getNetworkName(Context context) {
        
        ConnectivityManager connManager =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connManager) {
            return "none";
        }
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                return "wifi";
            }
        }
        networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                return "gprs";
            }
        }
        return "none";
    }

    public static String getNetworkType() {
        
        // other:other network such as vpn, "2g": second generation mobile network,
        // such as GSM/EDGE; "3g": third generation mobile network, such as WCDMA/HSPA;
        // "4g": forth generation mobile network, such as LTE; "5g": fifth generation
        // mobile network, such as NR
        String networkType = "other";
        try {
            Context context = StaticContext.c();
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Below Android R nothing is queried and the result stays "other".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Network currentNetwork = cm.getActiveNetwork();
                if (currentNetwork != null) {
                    // 获取当前网络的参数
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(currentNetwork);
                    // A transport that is neither cellular nor Wi-Fi leaves the result "other".
                    if (networkCapabilities != null) {
                        // The radio technology name is matched from newest to oldest generation. A
                        // cellular network matching none of them stays "other".
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            // The cellular subtype is first mapped to a radio label. A null
                            // NetworkInfo passes 0, which hits the default branch and leaves
                            // "other". Example: subtype LTE gives "LTE", which contains "LTE", so
                            // the result is "4g".
                            NetworkInfo networkInfo = cm.getNetworkInfo(currentNetwork);
                            String networkSpecifier = radioName(networkInfo != null ? networkInfo.getSubtype() : 0);
                            if (networkSpecifier.contains("NR")) {
                                networkType = "5g";
                            } else {
                                if (networkSpecifier.contains("LTE")) {
                                    networkType = "4g";
                                } else {
                                    if (networkSpecifier.contains("WCDMA") || networkSpecifier.contains("HSPA")) {
                                        networkType = "3g";
                                    } else {
                                        if (networkSpecifier.contains("GSM") || networkSpecifier.contains("EDGE")) {
                                            networkType = "2g";
                                        }
                                    }
                                }
                            }
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            networkType = "wifi";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the value reached so far is returned.
            UniApi.c().e("getNetworkType", e.getMessage(), e);
        }
        return networkType;
    }

    /**
     * Groups telephony subtypes into the labels getNetworkType searches for. HSPA, EV-DO and
     * TD-SCDMA variants map to "WCDMA" and become "3g". GPRS, EDGE and CDMA variants map to "GSM"
     * and become "2g". Unlisted subtypes give the empty string.
     */
    private static String radioName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "WCDMA";
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "GSM";
            default:
                return "";
        }
    }

    /**
     * Looks up the identifier in three steps: the memory cache, then the stored preference value,
     * then OpenDeviceId.a. It is meant for worker threads because the preference commit writes to
     * disk synchronously.
     */
    @WorkerThread
    public static String getOaid() {
        
        // oaid已有值或已获取过，直接返回
        if (!TextUtils.isEmpty(oaid) || oaidFetched.get()) {
            return oaid;
        }

        // A null preferences object skips both the read and the write of the stored value.
        SharedPreferences preferences = FSharedPreferences.b("zenvelix_common_identify");
        if (preferences != null) {
            String persistedOaid = preferences.getString("zenvelix_common_oaid", null);
            if (!TextUtils.isEmpty(persistedOaid)) {
                oaid = persistedOaid;
            }
        }

        if (TextUtils.isEmpty(oaid)) {
            String validOaid = OpenDeviceId.a(StaticContext.c());
            oaid = validOaid;
        }

        if (preferences != null) {
            // Writes back even when the value came from the preferences themselves; commit()
            // returns only after the write is done.
            preferences.edit().putString("zenvelix_common_oaid", oaid).commit();
        }

        // Marking the fetch as done here means a failed or empty lookup is not retried while this
        // process lives.
        oaidFetched.set(true);

        return oaid;
    }

    public static boolean is64BitCpu(Context context) {
        
        boolean result = false;
        // Process.is64Bit exists from Android M. Older versions ask the class loader for the path
        // of the "art" library and treat a path containing "lib64" as 64-bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = android.os.Process.is64Bit();
        } else {
            try {
                ClassLoader cl = context.getClassLoader();
                // android.os.Process.is64Bit()为Android 6.0新增方法，低版本使用反射
                // findLibrary为非public方法
                Method m = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                String libPath = (String)m.invoke(cl, "art");
                if (null != libPath) {
                    result = libPath.contains("lib64");
                }
            } catch (Exception e) {
                // A reflection failure leaves the result false.
                UniApi.c().e("is64bitCPU", e);
            }
        }
        return result;
    }

    /**
     * 判断当前手机是否有扩展存储。
     *
     * @return 如果有扩展存储，返回true。
     */
    public static boolean isExternalStorageMounted() {
        
        // Only the fully mounted state counts; a read-only mount or missing media returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断是否有网络
     *
     * @return 网络是否连通
     */
    public static boolean isNetworkConnected(@Nullable Context context) {
        
        Context localContext = context;
        if (null == context) {
            localContext = StaticContext.c();
        }
        try {
            ConnectivityManager cm = (ConnectivityManager)localContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();  //获取当前激活的网络连接信息
            if (null == info) {
                return false;
            }
            // True only when an active network reports itself connected. A missing service, no
            // active network or an exception all give false.
            return info.isConnected();
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return false;
    }

    // Other names callers use for the same checks.

    public static boolean isDebug() {
        return isDebuggable();
    }

    public static boolean debuggable() {
        return isDebuggable();
    }

    public static boolean g(@Nullable Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(@Nullable Context context) {
        return isNetworkConnected(context);
    }

    /** "fail" without a network connection, else the network type. */
    public static String getNetworkStatus() {
        // Example: connected over LTE on Android R or later gives "4g"; connected on an older
        // version gives "other"; offline gives "fail".
        return isNetworkConnected(StaticContext.context()) ? getNetworkType() : "fail";
    }

    /** The name of the server environment in use, e.g. "release". */
    public static String getEnvName() {
        // Takes the name of the current environment's enum constant and lowercases it.
        return UniApi.getEnv().getEnv().name().toLowerCase();
    }

    public static String getNsNs() {
        return getEnvName();
    }

    /** Whether this is the app's main process, named as the package; a null context uses the application. */
    public static boolean isMainProcess(@Nullable Context context) {
        Context ctx = context != null ? context : StaticContext.context();
        // From Android P the name comes from Application.getProcessName. Before that it is found
        // by scanning running processes for this pid, and a name that is not found (null) makes
        // the check false.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? android.app.Application.getProcessName() : currentProcessName(ctx);
        return ctx.getPackageName().equals(processName);
    }

    private static String currentProcessName(Context ctx) {
        // Returns null when the activity service or the process list is unavailable, or when no
        // entry has this process's pid.
        android.app.ActivityManager am =
            (android.app.ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> list =
            am != null ? am.getRunningAppProcesses() : null;
        if (list != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** Whether pages stop getting their result as one "value" JSON extra (config switch, off by default). */
    public static boolean isValueExtraDisabled() {
        return UniApi.getConfigCenter().getBoolean("zenvelix_unicorn", "disable_value_extra", false);
    }
}
