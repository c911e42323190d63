/*
 * Handles the reply to a request that changes a message switch setting. onFinish treats the reply
 * as failed unless its data is a MessageCenterMsgSwitchReq.Response whose data holds a non-empty
 * result. A failed reply, like a call to onFailed, makes the handler show the open-notify failure
 * tip and logs an error. Success is only logged, with the result.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchReq;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class ZenvelixMainMpActivity$ZenvelixMainMpHandler$4 extends FusionCallBack {
    /**
     * When InstrumentAPI.support reports the flag handles a method's key, that method passes its
     * arguments to surgeon$dispatch and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixMainMpActivity.ZenvelixMainMpHandler handler;

    ZenvelixMainMpActivity$ZenvelixMainMpHandler$4(ZenvelixMainMpActivity.ZenvelixMainMpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, message});
        } else {
            super.onFinish(message);
            // The short-circuit order matters: each cast and getData call runs only after the
            // earlier checks pass, so a null or wrong-typed reply falls into the failure branch
            // instead of throwing.
            if (message.getResponseData() == null || !(message.getResponseData() instanceof MessageCenterMsgSwitchReq.Response) || ((MessageCenterMsgSwitchReq.Response)message.getResponseData()).getData() == null || TextUtils.isEmpty(((MessageCenterMsgSwitchReq.Response)message.getResponseData()).getData().getResult())) {
                ZenvelixMainMpActivity.ZenvelixMainMpHandler.showOpenNotifyFailedTip(this.handler);
                // Logs the whole message through its string form, since a reply that finished
                // without a usable result has no error text of its own.
                UniApi.c().e("FliMainMp_TAG", "requestSwitchMessageSetting failed, msg: " + message);
            } else {
                UniApi.c().d("FliMainMp_TAG", StringBuilderFactory2.newBuilder("requestSwitchMessageSetting success, result: ").append(((MessageCenterMsgSwitchReq.Response)message.getResponseData()).getData().getResult()).toString());
            }
        }
    }

    @Override
    public void onFailed(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
        } else {
            super.onFailed(message);
            // A transport failure gets the same user-facing tip as a reply with an empty result.
            ZenvelixMainMpActivity.ZenvelixMainMpHandler.showOpenNotifyFailedTip(this.handler);
            UniApi.c().e("FliMainMp_TAG", StringBuilderFactory2.newBuilder("requestSwitchMessageSetting failed, error: ").append(message.getErrorMsg()).toString());
        }
    }
}
