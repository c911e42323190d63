/*
 * Handles a JavaScript page's method call for the train module; the only method it serves is
 * "face", which runs a face verification through VisageManager. Parameters are read from the
 * message, the verification is posted to the main thread, and its reply later becomes either the
 * message's response data or its error. Any other method name fails the message at once.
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

public class JsPageCallMethodActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(final FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        if (fusionMessage.containParam("instanceId") && (fusionMessage.getParam("instanceId") instanceof String)) {
            String instanceId = (String) fusionMessage.getParam("instanceId");
        }
        // Starts empty so a missing or non-string method falls through to the error branch instead
        // of throwing on equals.
        String method = "";
        if (fusionMessage.containParam("method") && (fusionMessage.getParam("method") instanceof String)) {
            method = (String) fusionMessage.getParam("method");
        }
        // A string param is used as is; any other object is serialized to JSON, and if that
        // throws, params stays null.
        String params = null;
        if (fusionMessage.containParam("params")) {
            Object pa = fusionMessage.getParam("params");
            if (pa instanceof String) {
                params = (String) pa;
            } else {
                try {
                    params = JSON.toJSONString(pa);
                } catch (Throwable th) {
                }
            }
        }
        if (fusionMessage.containParam("isAsync") && (fusionMessage.getParam("isAsync") instanceof Boolean)) {
            ((Boolean) fusionMessage.getParam("isAsync")).booleanValue();
        }
        // Only "face" is served; for example "pay" gets error 7 immediately.
        if (method.equals("face")) {
            JSONObject obj = new JSONObject();
            // A parse failure is only logged, leaving visageObject as the empty object made above.
            try {
                obj = JSON.parseObject(params);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            final JSONObject visageObject = obj;
            // visageVerify is started on the main looper; this method returns before the
            // verification finishes, so the result is written to fusionMessage from the callback.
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
                            JSONObject js = new JSONObject();
                            try {
                                js = JSON.parseObject(reply);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A reply without "ret" or "ret.code" fails the message with code 7.
                            JSONObject callBackData = js == null ? null : js.getJSONObject("ret");
                            if (callBackData == null || !callBackData.containsKey("code")) {
                                fusionMessage.setError(7, "系统错误", "系统错误");
                                return;
                            }
                            // Code 1000 counts as success and the raw reply string becomes the
                            // response; for example a reply with ret.code 2001 and message "x"
                            // fails the message with 2001, "x" and an empty description.
                            Integer errorcode = callBackData.getInteger("code");
                            String errorDesp = callBackData.getString("message");
                            if (errorcode != null && errorcode.intValue() == 1000) {
                                fusionMessage.setResponseData(reply);
                            } else {
                                fusionMessage.setError(errorcode, errorDesp, "");
                            }
                        }
                    });
                }
            });
        } else {
            // Error 7 with the same generic error text as both message and description.
            fusionMessage.setError(7, "系统错误", "系统错误");
        }
        // Returns false on both branches, including the asynchronous face path.
        return false;
    }
}
