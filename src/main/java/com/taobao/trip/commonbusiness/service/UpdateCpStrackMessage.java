/*
 * Carries the UpdateCpStrack request on the FusionBus and reduces the parsed response to its data.
 */
package com.taobao.trip.commonbusiness.service;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.netrequest.UpdateCpStrackNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class UpdateCpStrackMessage extends MTopNetTaskMessage<UpdateCpStrackNet.UpdateCpStrackRequest> {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 3480275625220525047L;
    final ComBizLaunchedReceiver launchedReceiver;

    UpdateCpStrackMessage(ComBizLaunchedReceiver launchedReceiver, UpdateCpStrackNet.UpdateCpStrackRequest request, Class clazz) {
        super(request, clazz);
        this.launchedReceiver = launchedReceiver;
    }

    @Override
    public Object convertToNeedObject(Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, object});
        } else if (object instanceof UpdateCpStrackNet.UpdateCpStrackResponse) {
            return ((UpdateCpStrackNet.UpdateCpStrackResponse) object).getData();
        } else {
            return null;
        }
    }
}
