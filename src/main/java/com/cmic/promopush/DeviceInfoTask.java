/*
 * Collects device details (brand, model, OS release, screen width and height in pixels, default
 * country and language, network type and a network generation class) into one map and posts it as
 * a "$appStart" event through EventReporter.postEvent. runSafely does all of the work. The
 * constructor only stores the context and the identifiers that postEvent needs. The map is
 * serialized to JSON and stamped with the current time before it is posted.
 */
package com.cmic.promopush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.RzTelephonyUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;

import java.util.HashMap;
import java.util.Locale;

import app.util.BuilderMapPutter;
import app.util.MapPutBuilder;

class DeviceInfoTask extends ThreadUtils.SafeRunnable {

    /**
     * Used for the window and telephony services, the permission check, and the context passed to
     * postEvent.
     */
    final Context appContext;
    final String appId;
    final String tid;
    /**
     * Passed through unchanged; postEvent adds it to the base request parameters only when it is
     * non-empty.
     */
    final String rzzzid;

    DeviceInfoTask(Context context, String appId, String tid, String rzzzid) {
        this.appContext = context;
        this.appId = appId;
        this.tid = tid;
        this.rzzzid = rzzzid;
    }

    @Override // com.cmic.tyrz_android_common.utils.ThreadUtils.SafeRunnable
    protected void runSafely() {
        String countryCode;
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        BuilderMapPutter.appendAndPut(MapPutBuilder.putAndBuild(map, "deviceDetail", Build.MODEL, "android"), Build.VERSION.RELEASE, map, "system");
        WindowManager windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to 0 when WINDOW_SERVICE yields null, so "screenWidth" is put into the map
        // whether or not the service exists.
        int screenWidth = 0;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        map.put("screenWidth", Integer.valueOf(screenWidth));
        // Height repeats the same service lookup and uses the same 0 fallback as the width.
        WindowManager windowManager2 = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = 0;
        if (windowManager2 != null) {
            Display display = windowManager2.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        map.put("screenHeight", Integer.valueOf(screenHeight));
        // Starts empty so that a failing getLanguage call leaves "" in the map; countryCode gets
        // the same fallback in its own catch.
        String languageCode = "";
        try {
            countryCode = Locale.getDefault().getCountry();
        } catch (Exception ignored) {
            countryCode = "";
        }
        map.put("countryCode", countryCode);
        try {
            languageCode = Locale.getDefault().getLanguage();
        } catch (Exception ignored) {
        }
        map.put("languageCode", languageCode);
        map.put("operatorType", "0");
        map.put("networkType", RzTelephonyUtils.getNetworkType(this.appContext));
        // -1 is the value kept when the permission, the telephony service or the lookup itself is
        // missing; no case below matches it.
        int dataNetworkType = -1;
        Context context = this.appContext;
        // Without READ_PHONE_STATE, dataNetworkType stays -1 and networkClass becomes "0".
        if (context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // On API 28 and below the method is looked up by reflection with an int argument
                // and called with -1; if that fails, the trace is printed and -1 stays. Later
                // levels call the public method directly.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    try {
                        dataNetworkType = ((Integer) telephonyManager.getClass().getMethod("getDataNetworkType", Integer.TYPE).invoke(telephonyManager, Integer.valueOf(-1))).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dataNetworkType = telephonyManager.getDataNetworkType();
                }
            }
        }
        // Maps the radio network type to a generation: 1 = 2G, 2 = 3G, 3 = 4G, 4 = 5G, 0 = unknown
        String networkClass = "0";
        // Worked cases: 13 falls in the third group and gives "3"; 20 gives "4"; 2 gives "1"; -1
        // or 0 reach default and keep "0".
        switch (dataNetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                networkClass = "1";
                break;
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
                networkClass = "2";
                break;
            case 13:
            case 18:
            case 19:
                networkClass = "3";
                break;
            case 20:
                networkClass = "4";
                break;
            default:
                break;
        }
        map.put("networkClass", networkClass);
        // firstAttempt is true here, while resends from ReportTask pass false.
        EventReporter.postEvent(this.appContext, this.appId, this.tid, "$appStart", JsonUtils.a(map).toString(), this.rzzzid, TimeUtils.getCurrentTime(), true);
    }
}
