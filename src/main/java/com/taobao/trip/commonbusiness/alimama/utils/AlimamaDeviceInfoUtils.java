/*
 * Gathers device details for ad requests: carrier name and code, screen size and density, network
 * type and the Android ID. Every public method first checks the ISurgeon hook and, when it
 * supports the method's key, returns the dispatched result instead. getCarrier builds on
 * getNetworkOperatorName, and getNetworkState wraps getNetworkType. Failures are caught, so
 * callers get null, 0 or a zero-filled ScreenParams rather than an exception.
 */
package com.taobao.trip.commonbusiness.alimama.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class AlimamaDeviceInfoUtils {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "AlimamaDeviceInfoUtils";
    /**
     * These are the values getNetworkType returns; NETWORK_MOBILE is the fallback for any cellular
     * type not mapped to 2G, 3G or 4G.
     */
    public static final int NETWORK_2G = 4;
    public static final int NETWORK_3G = 5;
    public static final int NETWORK_4G = 6;
    public static final int NETWORK_MOBILE = 3;
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 2;

    /**
     * Plain holder filled by getScreenParams; any field not reached before a failure keeps Java's
     * default of 0.
     */
    public static class ScreenParams {
        public int screenDensity;
        public int screenDprm;
        public int screenHeight;
        public double screenInch;
        public int screenWidth;
    }

    /**
     * Builds "name_code" from the SIM operator name (or the network operator name if that is
     * empty) and the SIM operator code. With no name, it returns null. Any exception is logged and
     * yields null.
     */
    public static String getNetworkOperatorName(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                return null;
            }
            String simOperatorName = telephonyManager.getSimOperatorName();
            if (TextUtils.isEmpty(simOperatorName)) {
                simOperatorName = telephonyManager.getNetworkOperatorName();
                if (TextUtils.isEmpty(simOperatorName)) {
                    return null;
                }
                stringBuilder.append(simOperatorName);
            } else {
                stringBuilder.append(simOperatorName);
            }
            // The separator is added even when the code is empty, so name "X" with no code gives
            // "X_". The name is non-empty here, so the length check below always passes.
            stringBuilder.append("_");
            simOperatorName = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(simOperatorName)) {
                stringBuilder.append(simOperatorName);
            }
            if (stringBuilder.length() > 1) {
                return stringBuilder.toString();
            }
        } catch (Throwable th) {
            UniApi.getLogger().w("getNetworkOperatorName failed", th);
        }
        return null;
    }

    /**
     * Codes come from substring matches tried in order: the first fixed name gives 1, the second
     * 2, the third 3. Any other name gives 4, and a null or empty name gives 5.
     */
    public static int getCarrier(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Integer) surgeon.surgeon$dispatch("2", new Object[]{context})).intValue();
        }
        String networkOperatorName = getNetworkOperatorName(context);
        if (TextUtils.isEmpty(networkOperatorName)) {
            return 5;
        }
        if (networkOperatorName.contains("中国移动")) {
            return 1;
        }
        if (networkOperatorName.contains("中国联通")) {
            return 2;
        }
        if (networkOperatorName.contains("中国电信")) {
            return 3;
        }
        return 4;
    }

    public static ScreenParams getScreenParams(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ScreenParams) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ScreenParams screenParams = new ScreenParams();
        try {
            // getRealSize reports the full physical resolution, including system bars, which
            // getMetrics may exclude.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            screenParams.screenWidth = point.x;
            screenParams.screenHeight = point.y;
            screenParams.screenDensity = displayMetrics.densityDpi;
            // Integer scale against the 160 dpi baseline, times 1000; for example, 480 dpi gives
            // 480*1000/160 = 3000.
            screenParams.screenDprm = (screenParams.screenDensity * 1000) / 160;
            // Diagonal in inches, with height divided by xdpi and width by ydpi. For example,
            // 1080x2400 at 400 dpi on both axes gives sqrt(6² + 2.7²) ≈ 6.58.
            screenParams.screenInch = Math.sqrt(Math.pow(screenParams.screenHeight / displayMetrics.xdpi, 2.0d) + Math.pow(screenParams.screenWidth / displayMetrics.ydpi, 2.0d));
        } catch (Throwable th) {
            UniApi.getLogger().w(TAG, th);
        }
        return screenParams;
    }

    // Maps the current connection to one of the NETWORK_* constants.
    private static int getNetworkType(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Integer) surgeon.surgeon$dispatch("6", new Object[]{context})).intValue();
        }
        // A missing service or no usable active network yields NETWORK_NONE before Wi-Fi or
        // cellular are examined.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return 0;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI; Wi-Fi that is connected or still connecting
        // takes priority over any cellular type.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return 2;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return 0;
        }
        int networkType = telephonyManager.getNetworkType();
        // Cases follow TelephonyManager NETWORK_TYPE_* values: GPRS, EDGE, CDMA, 1xRTT and iDEN
        // map to 2G, and the UMTS, EVDO, HSPA and eHRPD family maps to 3G. 13 (LTE) maps to 4G,
        // and unknown or newer types fall to NETWORK_MOBILE.
        switch (networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 4;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 5;
            case 13:
                return 6;
            default:
                return 3;
        }
    }

    public static int getNetworkState(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{context})).intValue();
        }
        // Any throwable from the lookup becomes NETWORK_NONE, so callers always receive one of the
        // constants or a dispatched value.
        try {
            return getNetworkType(context);
        } catch (Throwable th) {
            return 0;
        }
    }

    public static String getAndroidId(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        String str = null;
        try {
            // Reads the android_id secure setting; null is returned both when the lookup throws
            // and when the setting has no value.
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            return str;
        }
    }
}
