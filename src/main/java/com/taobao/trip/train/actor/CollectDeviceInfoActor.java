/*
 * Sends the device's info to the server once per logged-in user. processFusionMessage checks a
 * per-user flag in the "collect_device_info" shared preferences and, if it is unset, posts an MTop
 * POST request through FusionBus. DeviceInfoCallBack copies the result or error onto the original
 * message, and on success markDeviceInfoCollected sets the flag so later messages for that user
 * send nothing.
 */
package com.taobao.trip.train.actor;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.netrequest.CollectDeviceInfoNet;
import com.taobao.trip.train.utils.Utils;

import app.util.StringBuilderFactory2;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

public class CollectDeviceInfoActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Carries the network outcome back to the caller's FusionMessage, because processFusionMessage
     * returns before the request completes.
     */
    class DeviceInfoCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        final FusionMessage sourceMessage;

        DeviceInfoCallBack(FusionMessage fusionMessage) {
            this.sourceMessage = fusionMessage;
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                return;
            }
            super.onFinish(fusionMessage);
            // The response is copied to the caller's message before the flag is written, and the
            // flag is written only on this success path.
            this.sourceMessage.setResponseData(fusionMessage.getResponseData());
            CollectDeviceInfoActor.markDeviceInfoCollected(CollectDeviceInfoActor.this);
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                return;
            }
            // A failed request leaves the flag unset, so the next message for the same user tries
            // again.
            super.onFailed(fusionMessage);
            this.sourceMessage.setError(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
        }

        @Override
        public void onStart() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            super.onStart();
        }
    }

    /**
     * Writes true under "hasCollect_" plus the current user id; if the user has logged out by the
     * time the response arrives, nothing is stored. For user id 42 the key is "hasCollect_42".
     */
    static void markDeviceInfoCollected(CollectDeviceInfoActor collectDeviceInfoActor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{collectDeviceInfoActor});
            return;
        }
        Login login = UniApi.getLogin();
        if (login != null && login.isLoggedIn()) {
            String hasCollectKey = StringBuilderFactory2.newBuilder("hasCollect_").append(login.getUserId()).toString();
            SharedPreferences preferences = collectDeviceInfoActor.context.getSharedPreferences("collect_device_info", Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(hasCollectKey, true);
                // commit writes synchronously, so the flag is stored before this returns.
                editor.commit();
            }
        }
    }

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        // Hook id 3 can supply the send decision in place of the local check below.
        ISurgeon iSurgeon2 = $surgeonFlag;
        // True means send: it turns false when no one is logged in or when this user's flag is
        // already set.
        boolean containPermition = true;
        if (InstrumentAPI.support(iSurgeon2, "3")) {
            containPermition = ((Boolean) iSurgeon2.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        } else {
            Login login = UniApi.getLogin();
            if (login == null || !login.isLoggedIn()) {
                containPermition = false;
            } else {
                String userId = login.getUserId();
                String hasCollectKey = StringBuilderFactory2.newBuilder("hasCollect_").append(userId).toString();
                SharedPreferences preferences = this.context.getSharedPreferences("collect_device_info", Context.MODE_PRIVATE);
                if (preferences != null) {
                    containPermition = !preferences.getBoolean(hasCollectKey, false);
                }
            }
        }
        if (!containPermition) {
            return false;
        }
        CollectDeviceInfoNet.Request request = new CollectDeviceInfoNet.Request();
        request.deviceInfo = Utils.getDeviceInfo();
        MTopNetTaskMessage message = new MTopNetTaskMessage<>(request, CollectDeviceInfoNet.Response.class);
        message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        message.setFusionCallBack(new DeviceInfoCallBack(fusionMessage));
        FusionBus.getInstance(this.context).sendMessage(message);
        // Returns false on the sent path too; the outcome reaches the caller later through
        // DeviceInfoCallBack.
        return false;
    }
}
