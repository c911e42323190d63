/*
 * Runs a face verification for the train identity flow. processFusionMessage parses the
 * "visage_obj" string parameter into JSON, posts VisageManager.visageVerify to the main thread,
 * and returns true at once. The verification callback later sets the reply as the message's
 * response when ret.code is 1000, or an error otherwise.
 */
package com.taobao.trip.train.actor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.bridge.VisageResultCallback;
import com.taobao.trip.train.visage.VisageManager;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

public class TrainIdentityActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(final FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        // The cast expects a String; any other type throws ClassCastException here, before
        // anything is posted.
        String paramVisage = (String) fusionMessage.getParam("visage_obj");
        JSONObject obj = new JSONObject();
        // On a parse failure the exception is only logged and the empty JSONObject above is used.
        try {
            obj = JSON.parseObject(paramVisage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JSONObject visageObject = obj;
        // The verification runs on the main looper, after this method has already returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                VisageManager.getInstance().visageVerify(visageObject, new VisageResultCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void OnVisageResultCallBack(String reply) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, reply});
                            return;
                        }
                        // If the reply cannot be parsed, js stays an empty object, so the "ret"
                        // check below leads to an error answer.
                        JSONObject js = new JSONObject();
                        try {
                            js = JSON.parseObject(reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject callBackData = js == null ? null : js.getJSONObject("ret");
                        // Error 7 with a generic text covers a missing "ret" object or a "ret"
                        // without "code".
                        if (callBackData == null || !callBackData.containsKey("code")) {
                            fusionMessage.setError(7, "系统错误", "系统错误");
                            return;
                        }
                        Integer errorcode = callBackData.getInteger("code");
                        String errorDesp = callBackData.getString("message");
                        // Success is exactly code 1000, and the whole reply string is passed on;
                        // for a reply whose ret.code is 3 and message "m", the error is 3, "m"
                        // with an empty description.
                        if (errorcode != null && errorcode.intValue() == 1000) {
                            fusionMessage.setResponseData(reply);
                        } else {
                            fusionMessage.setError(errorcode, errorDesp, "");
                        }
                    }
                });
            }
        });
        // Returns true, where JsPageCallMethodActor returns false for the same kind of
        // asynchronous work.
        return true;
    }
}
