/*
 * Handles a tapped push notification that arrives through the Agoo base activity. onMessage reads
 * the message from the incoming intent and adds the detected push channel and device details to
 * its JSON body. It attaches that body to the app's launch intent, starts the intent and then
 * closes itself. getPushChannel is used only while building that body. All three methods, and the
 * extra step inside onMessage, first check the shared $surgeonFlag, so a registered ISurgeon can
 * take over a call by its code.
 */
package com.taobao.trip.push.third;

import android.app.LauncherActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.xpush.utils.PushUtils;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.push.AgooMessage;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class AgooThirdPartyPushActivity extends BaseNotifyClickActivity {
    /**
     * When this is set and InstrumentAPI.support accepts a method's code string, surgeon$dispatch
     * receives the code and arguments instead, and that method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private String getPushChannel() {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "4")) {
            return (String) fieldChecker.surgeon$dispatch("4", new Object[]{this});
        }
        // Checks run in a fixed order and the first match wins, so a device supporting several
        // services reports xiaomi ahead of oppo, huawei or vivo; with none supported the result is
        // agoo.
        if (PushUtils.supportXiaomiPush(this)) {
            return "xiaomi";
        }
        if (PushUtils.supportOppoPush(this)) {
            return "oppo";
        }
        if (PushUtils.supportHuaweiPush()) {
            return "huawei";
        }
        return PushUtils.supportVivoPush(this) ? "vivo" : "agoo";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            fieldChecker.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        Log.d("AgooThirdPartyPushActivity", "ThirdPartyPushActivity onCreate");
    }

    @Override
    public void onMessage(Intent intent) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (!InstrumentAPI.support(fieldChecker, "2")) {
            super.onMessage(intent);
            Log.d("AgooThirdPartyPushActivity", "ThirdPartyPushActivity onMessage");
            UniApi.getLogger().d("AgooThirdPartyPushActivity", "onMessage");
            // A null intent is replaced by one aimed at LauncherActivity so the parsing below
            // still has an intent to read.
            if (intent == null) {
                UniApi.getLogger().e("AgooThirdPartyPushActivity", "launch intent for package " + getPackageName() + " is null!");
                intent = new Intent(this, LauncherActivity.class);
            }
            // The target is the app's own launch intent; when the package manager returns none,
            // LauncherActivity is used instead.
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntentForPackage == null) {
                launchIntentForPackage = new Intent(this, LauncherActivity.class);
            }
            // These flags bring an existing instance forward and clear activities above it rather
            // than stacking a new copy.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ISurgeon fieldChecker2 = $surgeonFlag;
            // Code 3 lets a patch replace only the message-to-extra step, while the launch and
            // finish below still run.
            if (InstrumentAPI.support(fieldChecker2, "3")) {
                fieldChecker2.surgeon$dispatch("3", new Object[]{this, intent, launchIntentForPackage});
            } else {
                try {
                    AgooMessage fromIntent = AgooMessage.fromIntent(intent);
                    String id = fromIntent.getId();
                    UniApi.getLogger().d("AgooThirdPartyPushActivity", "agoo message: " + fromIntent.getBody());
                    UniApi.getLogger().d("AgooThirdPartyPushActivity", "agoo source: " + fromIntent.getTaskId());
                    JSONObject parseObject = JSON.parseObject(fromIntent.getBody());
                    // A null parse result leaves the launch intent without the agooMsg extra; a
                    // body that fails to parse throws, is logged in the catch, and has the same
                    // outcome.
                    if (parseObject != null) {
                        parseObject.put("channel", getPushChannel());
                        parseObject.put("brand", Build.BRAND);
                        parseObject.put("model", Build.MODEL);
                        parseObject.put("android", Build.VERSION.RELEASE);
                        parseObject.put("version", Utils.GetAppVersion(StaticContext.getContext()));
                        parseObject.put("id", id);
                        launchIntentForPackage.putExtra("agooMsg", parseObject.toString());
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("AgooThirdPartyPushActivity", e);
                }
            }
            // The app is launched and this activity finishes whether or not the agooMsg extra was
            // added.
            startActivity(launchIntentForPackage);
            finish();
            return;
        }
        fieldChecker.surgeon$dispatch("2", new Object[]{this, intent});
    }
}
