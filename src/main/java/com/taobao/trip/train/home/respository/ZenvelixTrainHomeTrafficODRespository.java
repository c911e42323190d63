/*
 * Offers two ways to ask for the departure and arrival pair for a traffic type. request goes
 * through the base class's sendRequest, so its reply comes back through the base repository.
 * request2 skips the base class, builds an MTopNetTaskMessage itself and sends it on the shared
 * FusionBus, so its reply reaches only the callback it is given.
 */
package com.taobao.trip.train.home.respository;

import androidx.lifecycle.LifecycleOwner;

import com.taobao.trip.fliggyaac.repository.BaseFusionMessageRepository;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.HashMap;

public class ZenvelixTrainHomeTrafficODRespository extends BaseFusionMessageRepository<ZenvelixTrainHomeTrafficODNet.Request, ZenvelixTrainHomeTrafficODNet.Response> {

    public ZenvelixTrainHomeTrafficODRespository(LifecycleOwner source) {
        super(source);
    }

    /**
     * The type goes into request.trafficType and into transData under "trafficType". The
     * reply comes back through the base repository, not a caller callback.
     */
    public void request(String type) {
        ZenvelixTrainHomeTrafficODNet.Request request = new ZenvelixTrainHomeTrafficODNet.Request();
        request.trafficType = type;
        HashMap<String, Object> transData = new HashMap<>();
        transData.put("trafficType", type);
        sendRequest(request, ZenvelixTrainHomeTrafficODNet.Response.class, transData);
    }

    /**
     * Unlike request, no transData is attached and the timeout is set on the message itself, so
     * timing and result handling for this call rest with the caller's callBack.
     */
    public void request2(String trafficType, FusionCallBack callBack, int timeouts) {
        ZenvelixTrainHomeTrafficODNet.Request request = new ZenvelixTrainHomeTrafficODNet.Request();
        request.trafficType = trafficType;
        FusionMessage message = new MTopNetTaskMessage<>(request, ZenvelixTrainHomeTrafficODNet.Response.class);
        message.setTimeouts(timeouts);
        message.setFusionCallBack(callBack);
        // Sends through the bus obtained from StaticContext's context, so this path does not use
        // the LifecycleOwner held by the base repository.
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }
}
