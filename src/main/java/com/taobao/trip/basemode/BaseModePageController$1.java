package com.taobao.trip.basemode;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessLikeNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * 请求回调
 */
public class BaseModePageController$1 extends FusionCallBack {
    @Override
    public void onFailed(FusionMessage msg) {
        super.onFailed(msg);
    }

    @Override
    public void onFinish(FusionMessage msg) {
        super.onFinish(msg);

        if (msg == null) {
            Log.e("BaseMode_TAG", "msg == null");
            return;
        }

        Object arg0 = msg.getResponseData();

        // Responses of any other type are ignored without logging.
        if (arg0 instanceof GuessLikeNet.Response) {
            try {
                GuessLikeNet.Response response = (GuessLikeNet.Response) arg0;

                JSONObject data = response.getData();
                // The payload is wrapped as {"data": payload}, and validateResponse gets a null
                // controller. Anything it throws is logged, not rethrown.
                JSONObject json = new JSONObject();
                json.put("data", data);
                BaseModePageController.validateResponse(null, json);
            } catch (Exception e) {
                Log.e("BaseMode_TAG", e.toString());
            }
        }
    }
}
