/*
 * Handles the result of the UpdateCpStrack request. Success is only logged. A failure whose error
 * message is the expired-session code registers for login broadcasts, but only when no receiver is
 * registered yet.
 */
package com.taobao.trip.commonbusiness.service;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class UpdateCpStrackCallBack extends FusionCallBack {
    private static transient ISurgeon $surgeonFlag;
    final ComBizLaunchedReceiver launchedReceiver;

    UpdateCpStrackCallBack(ComBizLaunchedReceiver launchedReceiver) {
        super();
        this.launchedReceiver = launchedReceiver;
    }

    @Override
    public void onFailed(FusionMessage msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, msg});
            return;
        }
        super.onFailed(msg);
        if (msg != null) {
            // isReal marks the single error code that is worth retrying after login; any other
            // error message is logged at error level instead.
            boolean isReal = false;
            if (msg.getErrorMsg() != null) {
                if ("FAIL_SYS_SESSION_EXPIRED".equals(msg.getErrorMsg())) {
                    UniApi.getLog().w("UpdateCpStrackService", "getErrorMsg onFailed=" + msg.getErrorMsg());
                    isReal = true;
                } else {
                    UniApi.getLog().e("UpdateCpStrackService", "getErrorMsg onFailed=" + msg.getErrorMsg());
                }
            }
            // an expired session retries once the next login broadcast arrives
            if (isReal && !this.launchedReceiver.mIsRegisterLoginReceiver) {
                ComBizLaunchedReceiver.registerLoginReceiver(this.launchedReceiver);
            } else if (msg.getErrorDesp() != null) {
                UniApi.getLog().e("UpdateCpStrackService", "msg.getErrorDesp() onFailed=" + msg.getErrorDesp());
            }
        }
    }

    @Override
    public void onFinish(FusionMessage msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, msg});
            return;
        }
        // Only logs the response; the result is neither stored nor passed on.
        super.onFinish(msg);
        if (msg != null && msg.getResponseData() != null) {
            UniApi.getLog().d("UpdateCpStrackService", "updateCpStrackMessage finish=" + msg.getResponseData().toString());
        }
    }
}
