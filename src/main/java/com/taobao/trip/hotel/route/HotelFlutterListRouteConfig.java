/*
 * Registers the route key "hotel_flutter_list". When a route is handled, it records one downgrade
 * monitoring event and attaches a JSON snapshot of time, device ids, app version, a numeric env
 * code, device model, installed apps, location and user nick to the Intent under "preLoadParams".
 * handleRoute gets that snapshot from buildDeviceInfo, which is public and static so it can be
 * called without an instance. Every method first reads the static $surgeonFlag and, when its index
 * is supported, returns the dispatched result instead of running its own body. buildDeviceInfo
 * also checks indices 5 and 6 part-way through, which replace only the version and env values.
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
import com.taobao.trip.hotel.util.UserNickUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.global.SDKUtils;

import app.util.JsonPairBuilder;
import app.util.UniApiStateHelper;

public class HotelFlutterListRouteConfig implements PageRouteConfig {
    // Hotpatch hook set at runtime; a supported index sends the call to the patch
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_flutter_list";
    }

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        // Tracking runs before the extra is added. An exception from either step is caught and
        // printed here, which leaves the Intent without preLoadParams but does not stop the route.
        try {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("page", "NativeError");
            properties.put("pageName", "List_flutter");
            properties.put("monitorPoint", "HotelDowngrade");
            // Each handled route counts as one failure and zero successes for the HotelDowngrade
            // point. The pageName List_flutter tells this config apart from the others that report
            // to the same event.
            properties.put("successCount", "0");
            properties.put("failCount", "1");
            UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, properties);
            intent.putExtra("preLoadParams", buildDeviceInfo().toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject buildDeviceInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (JSONObject) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        JSONObject properties = new JSONObject();
        // The corrected time is stored twice: as raw milliseconds and as a formatted string in the
        // device's default time zone.
        long time = SDKUtils.getCorrectionTimeMillis();
        properties.put("serveTimeStamp", time);
        properties.put("serveDate", String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", time)));
        properties.put("umidtoken", UniApi.getEnv().getUmid());
        properties.put("utdid", UniApi.getEnv().getUtdid());
        properties.put("ttid", UniApi.getEnv().getTtid());
        properties.put("device_id", UniApi.getEnv().getDeviceId());
        Context context = StaticContext.getContext();
        ISurgeon versionSurgeon = $surgeonFlag;
        String clientVersion;
        if (InstrumentAPI.support(versionSurgeon, "5")) {
            clientVersion = (String) versionSurgeon.surgeon$dispatch("5", new Object[]{context});
        } else {
            clientVersion = AppConfigUtils.getAppVersion();
            if (!TextUtils.isEmpty(clientVersion)) {
                String[] versions = clientVersion.split("\\.");
                if (versions.length > 3) {
                    clientVersion = clientVersion.substring(0, clientVersion.lastIndexOf('.'));
                }
            }
        }
        properties.put("client_version", clientVersion);
        // The untrimmed version is sent next to the trimmed one.
        properties.put("all_client_version", AppConfigUtils.getAppVersion());
        int env = 0;
        ISurgeon envSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(envSurgeon, "6")) {
            env = (Integer) envSurgeon.surgeon$dispatch("6", new Object[0]);
        } else {
            // The enum constant becomes a number: DAILY keeps the initial 0, PRECAST gives 1,
            // RELEASE 3, DAILY2 4, SPEC 5, and any other constant 2.
            switch (UniApi.b().b()) {
                case DAILY:
                    break;
                case PRECAST:
                    env = 1;
                    break;
                case RELEASE:
                    env = 3;
                    break;
                case DAILY2:
                    env = 4;
                    break;
                case SPEC:
                    env = 5;
                    break;
                default:
                    env = 2;
                    break;
            }
        }
        properties.put("env", env);
        properties.put("brand", Build.BRAND);
        properties.put("model", Build.MODEL);
        // Catching Throwable means a failure while listing installed apps drops only the
        // installApps key; the fields after it are still filled.
        try {
            properties.put("installApps", AppConfigUtils.getInstallApps());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LocationVO location = LocationManager.getInstance().getLocation();
        // With no location the userLocation key is left out. When there is one, cityCode,
        // cityName, lon and lat go in as a JSON string, not as a nested object.
        if (location != null) {
            String cityCode = location.getCityCode();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            JSONObject locationJson = JsonPairBuilder.createJsonPair("cityCode", cityCode);
            locationJson.put("cityName", location.getFullCityName());
            locationJson.put("lon", longitude);
            locationJson.put("lat", latitude);
            properties.put("userLocation", locationJson.toJSONString());
        }

        //增加userNickForMember参数
        properties.put("userNickForMember", UserNickUtil.getUserNick());

        return properties;
    }

    public static class ParamsConvert {
        private static transient ISurgeon $surgeonFlag;
    }

}
