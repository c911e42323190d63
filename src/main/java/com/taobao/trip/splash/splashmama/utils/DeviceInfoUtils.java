/*
 * Reads device facts: network type, carrier, Android ID and screen size, each turned into a small
 * code or value. Each public method first checks $surgeonFlag for its own key and returns the
 * dispatched result when that key is supported. Failures map to fallbacks: 0 for network, 5 for
 * carrier, null for the ID and zero fields in ScreenParams. getNetworkTypeSafely wraps
 * getNetworkType so callers get 0 instead of an exception.
 */
package com.taobao.trip.splash.splashmama.utils;

import android.content.ContentResolver;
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

public class DeviceInfoUtils {
    private static transient ISurgeon $surgeonFlag;

    public static int getNetworkTypeSafely(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{context})).intValue();
        }
        // Any Throwable, such as a null context failing in getSystemService, collapses to 0, the
        // same code as no network.
        try {
            return getNetworkType(context);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 0 无网络，2 WiFi，4 2G，5 3G，6 4G，7 5G，3 其他
     */
    public static int getNetworkType(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{context})).intValue();
        } else {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a missing service
            // counts as no network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm == null) {
                return 0;
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                boolean isAvailable = info != null && info.isAvailable();
                if (isAvailable) {
                    // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other
                    // available type returns 3.
                    if (info.getType() == 1) {
                        return 2;
                    }
                    if (info.getType() == 0) {
                        // Mobile subtypes are TelephonyManager network type codes grouped into the
                        // generations of the javadoc; for example subtype 13 returns 6 and subtype
                        // 20 returns 7.
                        switch (info.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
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
                            case 17:
                                return 5;
                            case 13:
                            case 18:
                                return 6;
                            case 20:
                                return 7;
                            default:
                                // Unlisted subtypes fall back to the subtype name compared
                                // case-insensitively, so "wcdma" still yields 5, while any other
                                // name, or null, yields 3.
                                String networkName = info.getSubtypeName();
                                return "TD-SCDMA".equalsIgnoreCase(networkName) ? 5 : ("WCDMA".equalsIgnoreCase(networkName) ? 5 : ("CDMA2000".equalsIgnoreCase(networkName) ? 5 : 3));
                        }
                    } else {
                        return 3;
                    }
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * 1 中国移动，2 中国联通，3 中国电信，4 其他，5 未知
     */
    public static int getOperatorType(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{context})).intValue();
        }
        String operatorName = null;
        // Key "4" only replaces how the name string is obtained; the classification below still
        // runs locally on the dispatched string.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            operatorName = (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{context});
        } else {
            try {
                StringBuilder builder = new StringBuilder();
                TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
                if (manager != null) {
                    // The SIM operator name is preferred, and the network operator name is used
                    // only when it is empty.
                    String temp = manager.getSimOperatorName();
                    if (!TextUtils.isEmpty(temp)) {
                        builder.append(temp);
                    } else {
                        temp = manager.getNetworkOperatorName();
                        if (!TextUtils.isEmpty(temp)) {
                            builder.append(temp);
                        }
                    }
                    // 没有运营商名称时视为未知
                    if (!TextUtils.isEmpty(builder)) {
                        // Once a name is present, "_" and the SIM operator code are appended, e.g.
                        // name "Foo" and code "123" give "Foo_123".
                        builder.append("_");

                        temp = manager.getSimOperator();
                        if (!TextUtils.isEmpty(temp)) {
                            builder.append(temp);
                        }

                        if (builder.length() > 1) {
                            operatorName = builder.toString();
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
        // No name, or any exception above, leaves operatorName null and gives 5; a string
        // containing none of the three carrier names, like "Foo_123", gives 4.
        if (TextUtils.isEmpty(operatorName)) {
            return 5;
        } else if (operatorName.contains("中国移动")) {
            return 1;
        } else if (operatorName.contains("中国联通")) {
            return 2;
        } else if (operatorName.contains("中国电信")) {
            return 3;
        } else {
            return 4;
        }
    }

    public static String getAndroidId(@NonNull Context context) {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{context});
        }
        String androidId;
        // Any Throwable, such as one from a null context, yields null; otherwise the value from
        // Settings.Secure.getString for the "android_id" key is returned as is.
        try {
            ContentResolver cr = context.getContentResolver();
            androidId = Settings.Secure.getString(cr, "android_id");
        } catch (Throwable e) {
            androidId = null;
        }

        return androidId;
    }

    public static ScreenParams getScreenParams(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ScreenParams) $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
        }
        DisplayMetrics dm = new DisplayMetrics();
        ScreenParams ret = new ScreenParams();
        try {
            // getRealSize reports the full display size without subtracting system bars; if a step
            // throws, the error is logged and ret keeps only the fields set before the failure,
            // the rest staying 0.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(dm);
            Point realPoint = new Point();
            display.getRealSize(realPoint);
            int width = realPoint.x;
            int height = realPoint.y;
            ret.width = width;
            ret.height = height;
            // Density relative to 160 dpi, scaled by 1000: a 480 dpi screen gives 480 * 1000 / 160
            // = 3000, with integer division truncating.
            ret.densityDpi = dm.densityDpi * 1000 / 160;
            // 屏幕尺寸（英寸），结果未使用
            Math.sqrt(Math.pow(height / dm.xdpi, 2.0) + Math.pow(width / dm.ydpi, 2.0));
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
        }

        return ret;
    }

    /**
     * Plain holder filled by getScreenParams; its fields stay 0 when nothing is set.
     */
    public static class ScreenParams {
        public int width;
        public int height;
        public int densityDpi;

        public ScreenParams() {
        }
    }
}
