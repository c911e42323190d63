/*
 * Builds and sends analytics events. reportEvent moves an event held in a ConcurrentBundle onto a
 * ThreadUtils.execute2 worker. postEvent, also called by DeviceInfoTask and ReportTask, assembles
 * a request body with app identity, signatures and event data. It also builds a base parameter map
 * with trace id and timestamp, then gives both to the http client along with a ReportCallback.
 * reportUrl is read once, at class load, from the "event_configsp" preferences, with the built-in
 * address as the fallback.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.EncUtil;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzPackageUtils;
import com.cmic.tyrz_android_common.utils.RzTelephonyUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.util.MapBuilder;

public class EventReporter {

    public static final int DEFAULT_FLAG = 0;
    static String reportUrl = SPUtils.getInstance("event_configsp").getString("event_remote_url", "https://analytics.example/udata_v5/appsdk/posteventlog");

    public static void reportEvent(final Context context, final String appId, final String tid, final ConcurrentBundle concurrentBundle) {
        ThreadUtils.execute2(new ThreadUtils.SafeRunnable() {

            @Override
            protected void runSafely() {
                // eventName is taken out of the map so it travels only as a separate field. A
                // missing or empty name becomes "". rzzzid is read but left in the map, so it goes
                // both inside data and in the base params.
                ConcurrentHashMap<String, Object> value = concurrentBundle.getValue();
                String eventName = (String) value.get("eventName");
                if (TextUtils.isEmpty(eventName)) {
                    eventName = "";
                }
                value.remove("eventName");
                String rzzzid = (String) value.get("rzzzid");
                EventReporter.postEvent(context, appId, tid, eventName, JsonUtils.a(value), rzzzid, TimeUtils.getCurrentTime(), true);
            }
        });
    }

    /**
     * traceId is fresh for each call, and timestamp is the sendTime that postEvent passes, so a
     * resend keeps the original time.
     */
    private static HashMap<String, Object> buildBaseParams(String appId, String timestamp) {
        HashMap<String, Object> params = MapBuilder.of("protocolVersion", "1.0", "interfaceVersion", "2.0");
        params.put("appId", appId);
        params.put("traceId", UmcUtils.a());
        params.put("timestamp", timestamp);
        return params;
    }

    /**
     * firstAttempt is not used in the body; it is only forwarded to ReportCallback.
     */
    static void postEvent(Context context, String appId, String tid, String eventName, String data, String rzzzid, String sendTime, boolean firstAttempt) {
        HashMap map = new HashMap();
        try {
            map.put("TID", tid);
            map.put("pid", "1");
            map.put("sdkVersion", "promo_push_android_2.2.0");
            map.put("appName", RzPackageUtils.a(context));
            map.put("appVersion", RzPackageUtils.c(context));
            map.put("appId", appId);
            map.put("sendTime", sendTime);
            map.put("protocolVersion", "1.0");
            map.put("aid", RzTelephonyUtils.getAid());
            map.put("eventName", eventName);
            map.put("data", data);
            // appsign is derived from the signing information of the app's own package.
            map.put("appsign", EncUtil.a(SignUtil.a(context, context.getPackageName())));
            // The sign input concatenates appId, "1.0", the SDK version string, sendTime, aid and
            // eventName in that order. Changing any of them or their order changes the sign value.
            StringBuilder sb = new StringBuilder();
            sb.append(appId);
            sb.append("1.0");
            sb.append("promo_push_android_2.2.0");
            sb.append(sendTime);
            sb.append(RzTelephonyUtils.getAid());
            sb.append(eventName);
            map.put("sign", MD5STo16Byte.a(sb.toString()));
            HashMap<String, Object> baseParams = buildBaseParams(appId, sendTime);
            if (!TextUtils.isEmpty(rzzzid)) {
                baseParams.put("rzzzid", rzzzid);
            }
            // Any exception while building or sending ends postEvent quietly, before the callback
            // is created.
            new com.cmic.tyrz_android_common.http.d().b(reportUrl, baseParams, map, new ReportCallback(firstAttempt, appId, tid, eventName, data, rzzzid, sendTime));
        } catch (Exception ignored) {
        }
    }
}
