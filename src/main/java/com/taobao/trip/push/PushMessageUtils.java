/*
 * Turns vendor push payloads into a single JSON message string and records push receive and open
 * events. resolvePushIntent chooses one vendor by checking Xiaomi, then Huawei, then Oppo. That
 * vendor's reader parses the intent, tags the JSON with a channel and adds device fields through
 * addDeviceInfo. The result is written back into the intent as the agooMsg extra with action
 * com.ali.trip. The tracking methods send the message map to the user tracker and log it.
 */
package com.taobao.trip.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.xpush.message.PushMessage;
import com.zenvelix.xpush.utils.PushUtils;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.trip.common.api.UserTrackUtils;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class PushMessageUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Changes the given object in place by adding brand, model, OS release and app version, then
     * serializes it. For example, {"url":"u","channel":"oppo"} comes back as that JSON plus the
     * four device keys.
     */
    private static String addDeviceInfo(JSONObject jsonObj, Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{jsonObj, context});
        }
        jsonObj.put("brand", Build.BRAND);
        jsonObj.put("model", Build.MODEL);
        jsonObj.put("android", Build.VERSION.RELEASE);
        jsonObj.put("version", Utils.GetAppVersion(context));
        return jsonObj.toJSONString();
    }

    static void trackPushOpened(Context context, JSONObject jsonObject, String from) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{context, jsonObject, from});
            return;
        }
        // A null message means nothing was parsed, so no open event is committed.
        if (jsonObject == null) {
            return;
        }
        UniApi.getUserTracker().trackCommitEvent("agoo_trip", null, UserTrackUtils.convertObjectMapToStringMap(jsonObject));
        UniApi.getLogger().d("Push", StringBuilderFactory2.newBuilder("doPushOpendTrack").append(jsonObject.toJSONString()).toString());
        // The id and exts strings are also passed to TaobaoRegister.d only when the caller's
        // action is com.ali.trip. resolvePushIntent sets that action after a successful vendor
        // read.
        if (TextUtils.equals(from, "com.ali.trip")) {
            TaobaoRegister.d(context, jsonObject.getString("id"), jsonObject.getString("exts"), 0, 0L);
            UniApi.getLogger().d("Push", "doPushOpendTrack agoo channel");
        }
    }

    public static void trackPushReceived(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{jsonObject});
            return;
        }
        UniApi.getUserTracker().trackCommitEvent("agoo_trip_recv", null, UserTrackUtils.convertObjectMapToStringMap(jsonObject));
        UniApi.getLogger().d("Push", StringBuilderFactory2.newBuilder("doPushRecvTrack").append(jsonObject.toJSONString()).toString());
    }

    static void resolvePushIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{intent});
            return;
        }
        Application application = StaticContext.application();
        String data = null;
        // The branches are exclusive, so a device that reports more than one vendor is read only
        // by the first match in this order.
        if (PushUtils.supportXiaomiPush(application)) {
            data = getXiaomiPushData(intent);
        } else if (PushUtils.supportHuaweiPush()) {
            data = getHuaweiPushData(intent);
        } else if (PushUtils.supportOppoPush(application)) {
            data = getOppoPushData(intent);

        }
        // A null or empty result leaves the intent untouched, so an intent that already holds
        // agooMsg keeps its own extra and action.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("agooMsg", data);
            intent.setAction("com.ali.trip");
        }
    }


    private static String getOppoPushData(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{intent});
        }
        try {
            String action = intent.getAction();
            String oppoParams = intent.getStringExtra("oppoparams");
            // Oppo data is read only when the intent already has action com.ali.trip and an
            // oppoparams extra. Any parse failure is logged and returns null.
            if (TextUtils.equals(action, "com.ali.trip") && oppoParams != null) {
                JSONObject jsonObji = JSON.parseObject(oppoParams);
                jsonObji.put("channel", "oppo");
                return addDeviceInfo(jsonObji, StaticContext.application());
            }
        } catch (Throwable e) {
            UniApi.getLogger().d("PushMessageUtils", e.getMessage());
        }
        return null;
    }

    private static String getHuaweiPushData(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{intent});
        }
        try {

            // Huawei payloads arrive already in agooMsg. They are re-serialized with device info
            // only when their channel is huawei, ignoring case. A missing or unparsable extra
            // falls into the catch and returns null.
            JSONObject jsonObj = JSON.parseObject(intent.getStringExtra("agooMsg"));
            if ("huawei".equalsIgnoreCase(jsonObj.getString("channel"))) {
                return addDeviceInfo(jsonObj, StaticContext.application());
            }
        } catch (Throwable e) {
            UniApi.getLogger().d("PushMessageUtils", e.getMessage());
        }
        return null;
    }

    private static String getXiaomiPushData(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{intent});
        }
            Application application = StaticContext.application();
            String data = null;
            // Intents whose action is already com.ali.trip are skipped, so a message resolved
            // earlier is not parsed again as Xiaomi content.
            if (intent != null && !"com.ali.trip".equals(intent.getAction())) {
                try {
                    PushMessage msg = PushUtils.getXiaoMiPushMessage(intent);
                    if (msg != null) {
                        String push = msg.content;
                        UniApi.getLogger().d("PushMessageUtils", "xiaomi push msg=" + push);
                        // Empty content leaves data null. Otherwise the content is parsed as a
                        // JSON object and gets channel xiaomi before device info is added.
                        if (!TextUtils.isEmpty(push)) {
                            JSONObject jsonObj = JSON.parseObject(push);
                            jsonObj.put("channel", "xiaomi");
                            data = addDeviceInfo(jsonObj, application);
                        }
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().d("PushMessageUtils", e.getMessage());
                }
            }
            return data;
        }

}
