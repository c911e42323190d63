/*
 * Handles a fusion message whose "data" parameter is a JSON string, and acts only when the JSON
 * has a non-empty "e" and a "type" of "2". In that case it sends a click-log request over the
 * fusion bus as an MTop task, then commits a tracking event built from the same JSON.
 * processFusionMessage stores the bus and login fields that sendB2cCpsClickLog later reads, so on
 * a fresh actor that method needs processFusionMessage to have run first. The request's outcome is
 * only logged, and the message's return value never depends on it.
 */
package com.taobao.trip.commonbusiness.actor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.netrequest.SendB2cCpsClickLogNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.Properties;

import app.util.ConcatDebugLogger;

public class SendB2cCpsClickLogActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "SendB2cCpsClickLogActor";
    private FusionBus mFusionBus;
    private Login mLoginManager;

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports id "1", the whole call goes to it and its result is
        // returned; the local body below runs only otherwise, and the other methods follow the
        // same pattern with their own ids.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
        }
        // Both fields are fetched again on every message, and sendB2cCpsClickLog reads them.
        this.mFusionBus = FusionBus.getInstance(StaticContext.context());
        this.mLoginManager = UniApi.getLogin();
        JSONObject jsonObject = null;
        Object param = fusionMessage.getParam("data");
        // A parameter that is missing or not a String is ignored, as is a parse result of null, so
        // such a message sends nothing and tracks nothing.
        if (param != null && (param instanceof String) && (jsonObject = JSON.parseObject((String) param)) != null) {
            String e = jsonObject.getString("e");
            String type = jsonObject.getString("type");
            // For example, {"e":"abc","type":"2"} sends a log with e = "abc" and tracks it, while
            // "type":"1" or an empty "e" does nothing.
            if (!TextUtils.isEmpty(e) && "2".equals(type)) {
                sendB2cCpsClickLog(e);
                trackCommitEvent(jsonObject);
            }
        }
        // The local path returns false whether or not anything was sent.
        return false;
    }

    public void sendB2cCpsClickLog(String e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, e});
            return;
        }
        // Apart from e, the request gets a fixed id, a fixed referer text, and utdid and accept
        // values generated by the request itself from the application context.
        SendB2cCpsClickLogNet.SendB2cCpsClickLogRequest sendB2cCpsClickLogRequest = new SendB2cCpsClickLogNet.SendB2cCpsClickLogRequest();
        Context context = StaticContext.context();
        sendB2cCpsClickLogRequest.e = e;
        sendB2cCpsClickLogRequest.b2cid = "30945035";
        sendB2cCpsClickLogRequest.referer = "native null referer";
        sendB2cCpsClickLogRequest.utdid = sendB2cCpsClickLogRequest.generatorUtdid(context);
        sendB2cCpsClickLogRequest.accept = sendB2cCpsClickLogRequest.generatorAccept(context);
        // sid starts as the empty string and is replaced only when a login object exists and its
        // sid is non-null.
        sendB2cCpsClickLogRequest.sid = "";
        Login login = this.mLoginManager;
        if (!(login == null || login.getSid() == null)) {
            sendB2cCpsClickLogRequest.sid = this.mLoginManager.getSid();
        }
        MTopNetTaskMessage<SendB2cCpsClickLogNet.SendB2cCpsClickLogRequest> mTopNetTaskMessage = new MTopNetTaskMessage<SendB2cCpsClickLogNet.SendB2cCpsClickLogRequest>(sendB2cCpsClickLogRequest, SendB2cCpsClickLogNet.SendB2cCpsClickLogResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -3787464989173898093L;

            @Override
            public Object convertToNeedObject(Object obj) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, obj});
                }
                if (obj instanceof SendB2cCpsClickLogNet.SendB2cCpsClickLogResponse) {
                    return ((SendB2cCpsClickLogNet.SendB2cCpsClickLogResponse) obj).getData();
                }
                return null;
            }
        };
        mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                Log.e(SendB2cCpsClickLogActor.TAG, "sendB2cCpsClickLog error = " + fusionMessage.getErrorDesp());
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                // The response data is cast to String and logged only when it is non-empty.
                String responseData = (String) fusionMessage.getResponseData();
                if (!TextUtils.isEmpty(responseData)) {
                    ConcatDebugLogger.logDebug("sendB2cCpsClickLog finish message = ", responseData, SendB2cCpsClickLogActor.TAG);
                }
            }
        });
        // The message goes to the bus stored by processFusionMessage, and the result arrives
        // through the callback above.
        this.mFusionBus.sendMessage(mTopNetTaskMessage);
    }

    public void trackCommitEvent(JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        // A null JSON object tracks nothing.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, jsonObject});
        } else if (jsonObject != null) {
            String page = jsonObject.getString("page");
            String ttid = jsonObject.getString("ttid");
            String bizType = jsonObject.getString("biztype");
            Properties properties = new Properties();
            // Only non-empty fields are copied, so a key that is missing or blank is left out of
            // the event instead of being sent as an empty value.
            if (!TextUtils.isEmpty(ttid)) {
                properties.put("ttid", ttid);
            }
            if (!TextUtils.isEmpty(bizType)) {
                properties.put("biztype", bizType);
            }
            if (!TextUtils.isEmpty(page)) {
                properties.put("page", page);
            }
            // "os" is always set, so the event carries at least this one property even when the
            // other three are absent.
            properties.put("os", "android");
            UniApi.getUserTracker().trackCommitEvent("taobaoke_invoke", null, TrackConvertUtils.propertiesToMap(false, properties));
        }
    }
}
