/*
 * At app launch, prepares a FusionBus and the login service and then listens for a local login
 * broadcast. Each matching broadcast sends an UpdateCpStrack MTOP request that carries the session
 * id and the device utdid. execute must run first, because updateCpStrack reads mFusionBus and
 * mLoginManager from the receiver it is given. ComBizLoginReceiver calls updateCpStrack, and
 * UpdateCpStrackCallBack may call registerLoginReceiver again after an expired-session failure,
 * guarded by mIsRegisterLoginReceiver.
 */
package com.taobao.trip.commonbusiness.service;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.commonbusiness.netrequest.UpdateCpStrackNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

public class ComBizLaunchedReceiver extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "UpdateCpStrackService";
    private FusionBus mFusionBus;
    private Login mLoginManager;
    /**
     * Set to true only in registerLoginReceiver and never reset here; UpdateCpStrackCallBack
     * checks it so that it does not register a second login receiver.
     */
    boolean mIsRegisterLoginReceiver = false;

    /**
     * Static and package-private so that the login receiver and the callback can trigger it; the
     * sid is read from the login service at send time, after the login broadcast has arrived.
     */
    static void updateCpStrack(ComBizLaunchedReceiver receiver) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{receiver});
            return;
        }
        Context context = StaticContext.context();
        UpdateCpStrackNet.UpdateCpStrackRequest request = new UpdateCpStrackNet.UpdateCpStrackRequest();
        request.sid = receiver.mLoginManager.getSid();
        request.utdid = UTDevice.getUtdid(context);
        FusionMessage message = new UpdateCpStrackMessage(receiver, request,
                UpdateCpStrackNet.UpdateCpStrackResponse.class);
        // The reply goes to UpdateCpStrackCallBack, which logs the outcome and may register for
        // login again.
        message.setFusionCallBack(new UpdateCpStrackCallBack(receiver));
        receiver.mFusionBus.sendMessage(message);
    }

    static void registerLoginReceiver(ComBizLaunchedReceiver receiver) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{receiver});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taobao.trip.commbiz.login");
        // Each call registers a new ComBizLoginReceiver instance, and the flag set below is what
        // callers check to avoid duplicates.
        ComBizLoginReceiver loginReceiver = new ComBizLoginReceiver(receiver);
        UIHelper.getBroadcastManager().registerReceiver(loginReceiver, intentFilter);
        receiver.mIsRegisterLoginReceiver = true;
    }

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Both fields are filled before registering, so a broadcast that arrives right after
        // registration finds them set.
        mFusionBus = FusionBus.getInstance(StaticContext.context());
        mLoginManager = UniApi.getLogin();
        registerLoginReceiver(this);
    }
}
