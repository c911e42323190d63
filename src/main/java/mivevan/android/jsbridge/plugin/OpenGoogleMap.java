/*
 * Opens the Google Maps app from a page call, choosing one of three launch forms by which
 * coordinates or address the page supplies. It first checks that the app is installed and fails
 * with code "-1" if not. Each launch goes through the activity at the top of RunningPageStack.
 * Once the install check passes, success is reported whether or not an intent was launched,
 * including when params is null or holds none of the expected fields.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;

/**
 * 打开Google地图
 */
@JsApiMetaData(method = "open_googlemap", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class OpenGoogleMap extends JsApiPlugin {
    @Override
    public boolean execute(String generalMethod, JSONObject params,
                           JsCallBackContext callbackContext) {
        if (!JsBridgeUtils.isAppInstalled(StaticContext.context(), "com.google.android.apps.maps")) {
            callbackContext.error("-1", "应用未安装");
            return true;
        }
        if (params != null) {
            // Coordinates are kept as the strings the page sent and copied verbatim into the URIs.
            String startLat = params.getString("slat");
            String startLon = params.getString("slon");
            String endLat = params.getString("elat");
            String endLon = params.getString("elon");
            String startAddr = params.getString("loc");//目的地，地址

            StringBuilder sb = null;
            if (!TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLon)
                    && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLon)) {
                sb = new StringBuilder().append("http://maps.google.cn/maps?saddr=").append(startLat).append(",").append(startLon).append("&daddr=")
                        .append(endLat).append(",").append(endLon);

                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sb.toString()));
                // Setting the class name pins the intent to that exact activity in the maps
                // package instead of letting the system choose a handler.
                mapIntent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                Activity act = RunningPageStack.getTopActivity();
                act.startActivity(mapIntent);
            } else if (!TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLon)) {
                // 从当前地点到目的为，导航，google地图
                sb = new StringBuilder().append("google.navigation:q=").append(endLat).append(",").append(endLon);
                // With only end coordinates, navigation starts from the current position, e.g.
                // google.navigation:q=3,4.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sb.toString()));
                // setPackage limits resolution to the maps app but lets the app pick the activity.
                mapIntent.setPackage("com.google.android.apps.maps");
                Activity act = RunningPageStack.getTopActivity();
                act.startActivity(mapIntent);
            } else if (!TextUtils.isEmpty(startAddr)) {
                // 打开目的地附近，地址导航，google地图
                sb = new StringBuilder().append("google.navigation:q=").append(startAddr);
                // Last fallback: the loc address is appended to the query as is.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sb.toString()));
                mapIntent.setPackage("com.google.android.apps.maps");
                Activity act = RunningPageStack.getTopActivity();
                act.startActivity(mapIntent);
            }
        }
        // Reached by every call that passed the install check, whichever branch ran.
        callbackContext.success();
        return true;
    }
}
