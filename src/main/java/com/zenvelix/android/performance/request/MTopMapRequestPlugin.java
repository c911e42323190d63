package com.zenvelix.android.performance.request;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.protocol.IRequestPlugin;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import java.util.Map;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;

/**
 * Sends preload requests given as a map: {"api", "v" (default "*"), "data", "needLogin"}, as an
 * mtop call of the network service, signed with the session when needLogin is true.
 */
public class MTopMapRequestPlugin implements IRequestPlugin {

    @Override
    public boolean sendRequest(Object params, RequestListener listener) {
        if (!(params instanceof Map) || ((Map<?, ?>) params).get("api") == null) {
            return false;
        }
        JSONObject request = new JSONObject((Map<String, Object>) params);
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setActor(request.getBooleanValue("needLogin") ? "mtop_ecode_sign" : "mtop_normal_sign");
        message.setParam("api", request.getString("api"));
        message.setParam("v", request.containsKey("v") ? request.getString("v") : "*");
        if (request.get("data") != null) {
            message.setParam("data", request.get("data"));
        }
        message.setFusionCallBack(new MTopMsgRequestPlugin.ResultCallBack(listener));
        FusionBus.getInstance(null).sendMessage(message);
        return true;
    }
}
