/*
 * Opens the in-app page named by a push message and clears related notifications. navigateFromPush
 * first lets PushMessageUtils normalize the intent and reads the JSON in its agooMsg extra. It
 * then tracks the open, passes exts and url to DataGateway, and opens the url through the
 * navigator with a bundle from buildNavBundle. Finally it cancels shown notifications whose stored
 * clear tag matches the message, and returns whether the navigator reported a page opened.
 */
package com.taobao.trip.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.common.api.PushNotification;

import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.Map;

import app.util.StringBundleFactory;

public class PushNav {
    private static transient ISurgeon $surgeonFlag;

    public static boolean navigateFromPush(Context context, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, intent});
        }

        if (intent == null) {
            return false;
        }
        PushMessageUtils.resolvePushIntent(intent);
        String msg = intent.getStringExtra("agooMsg");
        UniApi.getLogger().d("PushNav", "push msg: " + msg);
        if (TextUtils.isEmpty(msg)) {
            return false;
        }

        boolean isJump = false;
        try {
            JSONObject jsonObject = JSON.parseObject(msg);
            // An agooMsgId extra, when present, replaces the id in the JSON before the open is
            // tracked.
            Bundle b = intent.getExtras();
            String agooMsgId = b.getString("agooMsgId");
            if (!TextUtils.isEmpty(agooMsgId)) {
                jsonObject.put("id", agooMsgId);
            }
            PushMessageUtils.trackPushOpened(context, jsonObject, intent.getAction());

            String url = jsonObject.getString("url");
            JSONObject exts = new JSONObject();
            // If reading exts throws, exts keeps the empty object created above.
            try {
                exts = jsonObject.getJSONObject("exts");
            } catch (Exception e) {
                UniApi.getLogger().e("PushNav", e);
            }
            DataGateway.getInstance().setAfcIdByPush(exts, url);
            // A message without a url returns false here, after tracking, and clears no
            // notifications.
            if (url == null || url.length() == 0) {
                return false;
            }
            isJump = UniApi.getNavigator().openPage(context, url, buildNavBundle(jsonObject));
            if (!isJump) {
                UniApi.getLogger().e("PushNav", msg);
            }

            // Clearing runs whether or not the page opened.
            JSONObject jsonObj = jsonObject.getJSONObject("exts");
            if (jsonObj != null) {
                String clearTag = jsonObj.getString("clearTag");
                if (!TextUtils.isEmpty(clearTag)) {
                    Map<Integer, String> clearTagIdMap = PushNotification.getClearTagIdMap();
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Iterator<Integer> iterator = clearTagIdMap.keySet().iterator();
                    // Removing through the iterator avoids a concurrent-modification error while
                    // entries are dropped. Every id whose tag equals clearTag is cancelled, not
                    // only the first.
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        if (clearTag.equals(clearTagIdMap.get(key))) {
                            notificationManager.cancel(key);
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and the current isJump is returned, so an error after a
            // successful open still reports true.
            UniApi.getLogger().w("PushNav", e);
        }
        return isJump;
    }

    private static Bundle buildNavBundle(JSONObject message) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Bundle) $surgeonFlag.surgeon$dispatch("2", new Object[]{message});
        }
        // Every bundle carries push_flag 1, enableLoadingView yes and isEvocationEntry true.
        // nav_source_id and tag are added only when the message has a channel or an exts object;
        // for example, an Oppo message gets nav_source_id oppo.
        Bundle bundle = StringBundleFactory.stringBundle("push_flag", "1");
        if (message.containsKey("channel")) {
            try {
                bundle.putString("nav_source_id", message.getString("channel"));
            } catch (Exception e) {
                UniApi.getLogger().w("PushNav", e);
            }
        }
        try {
            final JSONObject exts = message.getJSONObject("exts");
            if (exts != null) {
                bundle.putString("tag", exts.getString("tag"));
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("PushNav", e);
        }
        bundle.putString("enableLoadingView", "yes");
        bundle.putBoolean("isEvocationEntry", true);
        return bundle;
    }
}
