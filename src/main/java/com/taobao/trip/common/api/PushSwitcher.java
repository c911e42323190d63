/*
 * Receives one raw push message through its Builder and decides whether to show it. process parses
 * the JSON, adds the message id and device details through buildPayload, and reports the receipt
 * through PushMessageUtils. It then checks exts.hide: a hidden message is offered only to the
 * surgeon hook. Any other message goes to showNotification, which wraps the enriched JSON in an
 * Intent and runs PushNotification's setContext, set and show in that order.
 */
package com.taobao.trip.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.push.PushMessageUtils;

import mivevan.android.uniapi.UniApi;

public class PushSwitcher{
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    /**
     * Set by Builder.builder. mMsg starts as the raw JSON text, and process overwrites it with the
     * enriched JSON.
     */
    public String mMsgId = null;
    public String mMsg = null;
    public PushChannel mPushChannel;

    public enum PushChannel {
        AGOO, XIAOMI, HUAWEI, MEIZHU, WANGXIN, MPASS, CMNS, YUNJIAN, OPPO
    }

    private static boolean initialized = false;

    public PushSwitcher(Context context) {
        this.context = context;
        if(!initialized) {
            initialized = true;
        }
    }

    /**
     * Adds the channel and device info to the message and returns it as JSON.
     */
    private String buildPayload(JSONObject silentmsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, silentmsg});
        }
        // Writes into the caller's object, so msgJson in process gains these keys too. For
        // example, {"title":"a"} on channel XIAOMI gains "channel":"XIAOMI" plus brand, model,
        // Android release and app version. mPushChannel must be set; Builder sets it to AGOO by
        // default.
        silentmsg.put("channel", mPushChannel.name());
        silentmsg.put("brand", Build.BRAND);
        silentmsg.put("model", Build.MODEL);
        silentmsg.put("android", Build.VERSION.RELEASE);
        silentmsg.put("version", Utils.GetAppVersion(context));
        return silentmsg.toJSONString();
    }

    private void showNotification(String result, JSONObject pushExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, result, pushExt});
            return;
        }
        UniApi.getLogger().i("PushSwitcher", "result Msg:" + result);
        if (!TextUtils.isEmpty(result)) {
            // This intent becomes PushNotification's content intent, so ACTION and these flags
            // decide what opens when the notification is tapped.
            Intent intent = new Intent(ACTION);
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.setFlags(flag);
            if (!TextUtils.isEmpty(result)) {
                intent.putExtra(PUSH_MSG_KEY, result);
            }
            // The calls must keep this order: set needs the context, and show needs the builder
            // that set makes.
            PushNotification pushNotification = new PushNotification();
            pushNotification.setContext(context);
            pushNotification.set(intent);
            pushNotification.show();
        }
    }

    /**
     * 自定义消息处理
     */
    public void process() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Nothing to do without a message. A JSON parse error or any later exception ends at the
        // outer catch with nothing shown.
        if (TextUtils.isEmpty(mMsg)) {
            return;
        }
        try {
            JSONObject msgJson = JSON.parseObject(mMsg);
            String title = msgJson.getString("title");
            String text = msgJson.getString("text");
            String url = msgJson.getString("url");
            UniApi.getLogger().d("PushSwitcher", "title:" + title);
            UniApi.getLogger().d("PushSwitcher", "text:" + text);
            UniApi.getLogger().d("PushSwitcher", "url:" + url);
            // The id is added only when present and before buildPayload, so it reaches both the
            // shown message and tracking.
            if (!TextUtils.isEmpty(mMsgId)) {
                msgJson.put("id", mMsgId);
            }
            // mMsg takes the enriched form whenever buildPayload returns one. msgJson, now
            // enriched in place, is what trackPushReceived receives.
            String silentmsg = buildPayload(msgJson);
            if (silentmsg != null) {
                mMsg = silentmsg;
            }
            /**
             * Push trackPushReceived
             */
            PushMessageUtils.trackPushReceived(msgJson);
            // exts is read as text and parsed separately. A non-empty hide value skips the
            // notification: {"hide":"1"} skips, while {"hide":""} or no hide shows it. If exts
            // fails to parse, the warning is logged and the message is still shown.
            String ext = msgJson.getString("exts");
            JSONObject pushExts = null;
            boolean notificationSkip = false;
            try{
                if(!TextUtils.isEmpty(ext)){
                    pushExts = JSON.parseObject(ext);
                    if(!TextUtils.isEmpty(pushExts.getString("hide"))){
                        notificationSkip = true;
                        UniApi.getLogger().d("PushSwitcher", "notificationSkip is true");
                    }
                }
            } catch (Exception e){
                Log.w("PushSwitcher", e);
            }
            // A hidden message reaches only the hook under key 2; without the hook, process ends
            // with nothing shown.
            if(notificationSkip){
                ISurgeon skipSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(skipSurgeon, "2")) {
                    skipSurgeon.surgeon$dispatch("2", new Object[]{this, ext});
                }
            } else {
                showNotification(silentmsg, pushExts);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Action and extra key of the Intent built in showNotification; PushNotification.set reads the
     * message back under PUSH_MSG_KEY.
     */
    public static final String ACTION = "com.ali.trip";
    public static final String PUSH_MSG_KEY = "agooMsg";

    /**
     * Collects msg, msgId and the channel, which defaults to AGOO. builder() copies them onto a
     * new PushSwitcher on each call.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        Context mContext;
        private String msgId = null;
        private String msg = null;
        private PushChannel pushChannel = PushChannel.AGOO;

        public Builder(Context context) {
            this.mContext = context;
        }

        public PushSwitcher builder() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (PushSwitcher) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            PushSwitcher processor = new PushSwitcher(mContext);
            processor.mMsg = msg;
            processor.mMsgId = msgId;
            processor.mPushChannel = pushChannel;
            return processor;
        }

        public Builder setPushChannel(PushChannel pushChannel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, pushChannel});
            }
            this.pushChannel = pushChannel;
            return this;
        }

        /**
         * 消息内容
         */
        public Builder setMsg(String msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, msg});
            }
            this.msg = msg;
            return this;
        }

        /**
         * 消息Id
         */
        public Builder setMsgId(String msgId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, msgId});
            }
            this.msgId = msgId;
            return this;
        }
    }

}
