/*
 * Sends one usage log record per call to a fixed reporting endpoint. On a pool thread, reportLog
 * builds a signed header and fills the caller's ConcurrentBundle with app and device fields. It
 * then posts both as a JSON body shaped as header plus body.log. The parent SDK version is read
 * once, by reflection, when the class loads, and every report shares it.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmic.mixsdk.MixSdkVersion;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpClient;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.http.HttpResult;
import com.cmic.tyrz_android_common.http.HttpSender;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringBuilderFactory2;

public class RzLogSender {
    /**
     * Stays empty when MixSdkVersion has no public parentSDKVersion field or that field holds an
     * empty string.
     */
    public static String parentSdkVersion = "";

    static {
        try {
            int versionCode = MixSdkVersion.versionCode;
            // getField finds only public fields; a missing field throws NoSuchFieldException,
            // which is caught below and leaves the default.
            Field field = MixSdkVersion.class.getField("parentSDKVersion");
            String pSDKVersion = (String) field.get(null);
            if (!TextUtils.isEmpty(pSDKVersion)) {
                parentSdkVersion = pSDKVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLog(final Context context, final String appId, final ConcurrentBundle bundle) {
        ThreadUtils.execute2(new ThreadUtils.SafeRunnable() {
            @Override
            protected void runSafely() {
                final Map<String, Object> header = new HashMap<>();
                String dateStr = TimeUtils.getCurrentTime();
                // A random UUID with its dashes removed gives 32 hex characters, so each report
                // carries its own message id.
                final String msgId = UUID.randomUUID().toString().replaceAll("-", "");
                String version = "2.0";
                String secretCode = "YOUR_SIGN_SECRET";
                header.put("version", version);
                header.put("systemtime", dateStr);
                header.put("appid", appId);
                header.put("msgid", msgId);
                // The sign is the MD5STo16Byte digest of version, appId, time, message id and
                // secretCode, joined in that order with no separators. The receiver must rebuild
                // the same string, so changing any of these values or their order breaks the
                // signature.
                String sign = MD5STo16Byte.md5(version + appId + dateStr + msgId + secretCode);
                header.put("sign", sign);

                bundle.putString("appid", appId);
                bundle.putString("parentSDKVersion", parentSdkVersion);
                bundle.putString("appName", RzPackageUtils.getAppName(context));
                bundle.putString("appVersion", RzPackageUtils.getAppVersion(context));
                bundle.putString("clientType", "android");
                bundle.putString("operatorType", "0");
                // networkType is the 0, 1 or 2 code from RzTelephonyUtils.getNetworkType, while
                // operatorType is always sent as 0.
                bundle.putString("networkType", String.valueOf(RzTelephonyUtils.getNetworkType(context)));
                bundle.putString("brand", Build.BRAND);
                bundle.putString("AID", RzTelephonyUtils.getAid());
                bundle.putString("reqDevice", Build.MODEL);
                // reqSystem joins the literal android with the OS release string.
                bundle.putString("reqSystem", StringBuilderFactory2.newBuilder("android").append(Build.VERSION.RELEASE).toString());

                JSONObject bundleJson = JsonUtils.toJsonObject(bundle.getValue());
                JSONObject headerJson = JsonUtils.toJsonObject(header);
                JSONObject body = new JSONObject();
                try {
                    body.put("log", bundleJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final Map<String, Object> reqBody = new HashMap<>();
                reqBody.put("header", headerJson);
                reqBody.put("body", body);

                HttpSender httpSender = new HttpSender();
                // Both callbacks are empty, so a failed report is dropped without retry.
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                    }

                    @Override
                    public void onFailure(HttpResult error) {
                    }
                };
                String url = "https://log1.sdklog.example:9443/log/logReport";
                // The request goes out with a null header map: the signed header travels inside
                // the JSON body under the header key, not as HTTP headers.
                HttpRequest request = new HttpRequest(url, null, reqBody, "POST");
                JsonUtils.logMap(null);
                JsonUtils.logMap(reqBody);
                new HttpClient().execute(request, callback, null);
            }

        });
    }
}
