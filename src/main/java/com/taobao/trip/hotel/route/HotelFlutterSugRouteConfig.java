/*
 * Registers the route key "hotel_flutter_sug". When a route is handled, it logs one downgrade
 * event for Sug_flutter and puts a JSON snapshot of time, device ids, app version, a numeric env
 * code, device model and location on the Intent as "preLoadParams". Unlike the list config, the
 * snapshot has no installApps or userNickForMember keys. Each method can be replaced as a whole
 * through the static $surgeonFlag dispatch, and buildDeviceInfo can also be replaced piece by
 * piece through indices 5 (version) and 6 (env).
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

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.global.SDKUtils;

import app.util.JsonPairBuilder;
import app.util.UniApiStateHelper;

public class HotelFlutterSugRouteConfig implements PageRouteConfig {
    // Hotpatch hook set at runtime; a supported index sends the call to the patch
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "hotel_flutter_sug";
    }

    @Override
    public void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, intent, uri});
            return;
        }
        // The event is committed first, so if tracking or snapshot building throws, the exception
        // is only printed and the preLoadParams extra is never set.
        try {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("page", "NativeError");
            properties.put("pageName", "Sug_flutter");
            properties.put("monitorPoint", "HotelDowngrade");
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
        // The timestamp is written as epoch milliseconds and as a readable string formatted in the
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
        // all_client_version always carries the full version, even when client_version was
        // shortened.
        properties.put("all_client_version", AppConfigUtils.getAppVersion());
        int env = 0;
        ISurgeon envSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(envSurgeon, "6")) {
            env = (Integer) envSurgeon.surgeon$dispatch("6", new Object[0]);
        } else {
            // DAILY leaves env at 0, PRECAST sets 1, RELEASE 3, DAILY2 4, SPEC 5, and every other
            // constant falls to 2.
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
        // Build.BRAND and Build.MODEL come straight from the platform with no lookup that can
        // fail.
        properties.put("env", env);
        properties.put("brand", Build.BRAND);
        properties.put("model", Build.MODEL);
        LocationVO location = LocationManager.getInstance().getLocation();
        // userLocation appears only when a location is cached. It is stored as a serialized string
        // holding cityCode, cityName, lon and lat.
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
        return properties;
    }

}
