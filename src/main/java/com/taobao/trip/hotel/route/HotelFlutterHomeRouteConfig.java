/*
 * Handles routes of type "hotel_flutter_home". It records a downgrade event with the user tracker
 * under pageName "Home_flutter", then attaches a JSON snapshot as the "preLoadParams" extra. The
 * snapshot holds the corrected time, device ids, app version, environment code, brand, model, a
 * preload timestamp and the last known location. handleRoute calls the static buildPreloadParams
 * after tracking. Any Exception in handleRoute is printed and swallowed, so the Intent can go out
 * without preLoadParams.
 */
package com.taobao.trip.hotel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.hotel.util.AppConfigUtils;

import app.util.JsonPairBuilder;
import app.util.UniApiStateHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.global.SDKUtils;

public class HotelFlutterHomeRouteConfig implements PageRouteConfig {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        try {
            HashMap<String, String> errorMaps = new HashMap<>();
            errorMaps.put("page", "NativeError");
            errorMaps.put("pageName", "Home_flutter");
            errorMaps.put("monitorPoint", "HotelDowngrade");
            errorMaps.put("successCount", "0");
            errorMaps.put("failCount", "1");
            UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, errorMaps);

            // Because tracking runs first, the downgrade event is counted even when building or
            // serializing the params throws.
            intent.putExtra("preLoadParams", buildPreloadParams().toJSONString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getType() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_flutter_home";
    }

    /**
     * Builds a fresh JSONObject on each call. The result has no installApps key, and userLocation
     * is present only when a last location exists.
     */
    public static JSONObject buildPreloadParams() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("4", new Object[0]);
        }
        JSONObject params = new JSONObject();
        // 时间
        long serveTime = SDKUtils.getCorrectionTimeMillis();
        // serveTimeStamp and serveDate share one corrected time value, so the number and the
        // formatted string always agree. The string uses the device's default time zone and
        // 24-hour HH.
        params.put("serveTimeStamp", serveTime);
        params.put("serveDate", String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", serveTime)));
        // 设备相关
        params.put("umidtoken", UniApi.getDeviceInfo().getUmid());                 // 聚安全ID
        params.put("utdid", UniApi.getDeviceInfo().getUtdid());                    // 设备号
        params.put("ttid", UniApi.getDeviceInfo().getTtid());                      // 渠道号
        params.put("device_id", UniApi.getDeviceInfo().getDeviceId());             // 终端唯一Id
        // The context is only passed to surgeon$dispatch when key "5" is supported. The fallback
        // path never uses it.
        Context context = StaticContext.getContext();
        String appVersion;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            appVersion = (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{context});
        } else {
            appVersion = AppConfigUtils.getAppVersion();
            // 只保留前三段版本号
            if (!TextUtils.isEmpty(appVersion) && appVersion.split("\\.").length > 3) {
                appVersion = appVersion.substring(0, appVersion.lastIndexOf('.'));
            }
        }
        params.put("client_version", appVersion);
        // Keeps the full, untrimmed version next to the trimmed client_version.
        params.put("all_client_version", AppConfigUtils.getAppVersion());
        int env;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            env = ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[0])).intValue();
        } else {
            // The default branch gives 2 to any value not listed, including any added later.
            switch (UniApi.b().b()) {
                case DAILY:
                    env = 0;
                    break;

                case DAILY2:
                    env = 4;
                    break;

                case SPEC:
                    env = 5;
                    break;

                case PRECAST:
                    env = 1;
                    break;

                case RELEASE:
                    env = 3;
                    break;
                default:
                    env = 2;
                    break;
            }
        }
        params.put("env", env);
        // 机器特征
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        // Taken from the device clock, not the corrected serveTime above, so the two can differ.
        // It is stored as a string, while serveTimeStamp is stored as a number.
        params.put("preloadTime", String.valueOf(System.currentTimeMillis()));
        // With no last location the userLocation key is left out. Otherwise cityCode, cityName,
        // lon and lat are serialized into a JSON string, so readers must parse it a second time.
        LocationVO loc = LocationManager.getInstance().getLastLocation();
        if (loc != null) {
            String cityCode = loc.getCityCode();
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();
            JSONObject location = JsonPairBuilder.createJsonPair("cityCode", cityCode);
            location.put("cityName", loc.getFullCityName());
            location.put("lon", lon);
            location.put("lat", lat);

            String lastLocation = location.toJSONString();
            params.put("userLocation", lastLocation);
        }
        return params;
    }
}
