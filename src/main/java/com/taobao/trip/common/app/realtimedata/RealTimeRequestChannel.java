/*
 * Sends one POST request described by a strategy bean and hands the parsed local data, plus the
 * server's string payload, to the caller's callback. The JSON array is first turned into local
 * data, then the request strategy decides the path: USER_CONTROL answers at once through the
 * callback, AFTER_TAP goes on to the network, and any other or missing strategy stops with no
 * callback. Before sending, the optional params object copies local data into the request. On
 * success the caller is only notified when the callback strategy is RIGHT_NOW.
 */
package com.taobao.trip.common.app.realtimedata;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RealTimeRequestChannel {

    /**
     * Returns seq only when a request is actually put on the bus; every early exit returns null,
     * and the USER_CONTROL exit has already called onFinish synchronously.
     */
    public static String requestAction(Context context,RealTimeStrategyBean strategyBean, JSONArray jsonArray, final IRealTimeDataCallBack callBack,String seq){

        if(strategyBean == null){
            return null;
        }

        JSONObject localData = RealTimeDataUtils.parseLocalData(jsonArray);
        RealTimeRequestStrategy requestStrategy = strategyBean.getRequestStrategy();

        //若是异步请求策略，此处单独处理
        if (requestStrategy != null) {
            // Only AFTER_TAP falls through to the network code below; all other enum values return
            // null without touching the callback.
            switch (requestStrategy) {
                case USER_CONTROL:
                    //用户自己控制，直接把本地拿到数据作为结果返回
                    RealTimeDataBean dataBean = new RealTimeDataBean();
                    dataBean.setLocalDataResult(localData);
                    callBack.onFinish(seq,dataBean);
                    return null;
                case AFTER_TAP:
                    break;
                default:
                    return null;
            }
        }else{
            return null;
        }

        final IMTOPDataObject mtopRequest = strategyBean.getMtopRequest();
        IRealTimeRequestParams iRequestParams = strategyBean.getIRequestParams();
        // With no request object there is nothing to send, so the call ends silently with null.
        if(mtopRequest == null){
            return null;
        }

        // Optional hook that fills request fields from local data; it must run before the message
        // is built and sent.
        if(iRequestParams != null){
            iRequestParams.setRequestParams(localData,mtopRequest);
        }

        final RealTimeCallbackStrategy callbackStrategy = strategyBean.getCallbackStrategy();


        // The response class given here is what lets onFinish cast the response data to
        // RealTimeResponse.
        MTopNetTaskMessage<IMTOPDataObject> msg = new MTopNetTaskMessage<>(mtopRequest, RealTimeResponse.class);
        msg.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);

        final JSONObject finalLocalData = localData;
        msg.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                // Exceptions thrown by the caller's callback are logged here rather than
                // propagated into the bus.
                try {
                    IRealTimeDataCallBack back = callBack;
                    back.onFailed(fusionMessage);
                }catch (Exception e){
                    UniApi.getLogger().e("RealTimeRequestChannel",e.getMessage());
                }

            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                try {
                    IRealTimeDataCallBack back = callBack;
                    RealTimeResponse response = null;
                    response = (RealTimeResponse) fusionMessage.getResponseData();
                    // A response with no data is handled as a failure, so the caller gets onFailed
                    // instead of an empty result.
                    if(response == null || response.getData() == null){
                        this.onFailed(fusionMessage);
                        return;
                    }
                    // For any callback strategy other than RIGHT_NOW a successful response is
                    // dropped and the caller hears nothing.
                    if(callbackStrategy == RealTimeCallbackStrategy.RIGHT_NOW){
                        if(back != null){
                            RealTimeDataBean bean = new RealTimeDataBean();
                            bean.setLocalDataResult(finalLocalData);
                            bean.setRequestResult(response.getData());
                            back.onFinish(seq, bean);
                        }
                    }
                }catch (Exception e){
                    UniApi.getLogger().e("RealTimeRequestChannel",e.getMessage());
                }

            }
        });
        FusionBus.getInstance(context).sendMessage(msg);
        // The same seq is passed to onFinish, so the caller can match the later result to this
        // call.
        return seq;
    }
}
