/*
 * Answers a fusion message that asks for content blocks. It checks the "bn" parameter and turns a
 * single name into a one-element array, then builds a QueryTmsDataNet request that carries the
 * optional extraParams and is flagged issec when that parameter is "1", and sends it on the
 * FusionBus. The network call runs apart from processFusionMessage, and the anonymous callback
 * writes the result or the error back onto the same outMsg. When one name is asked for, only that
 * name's block is returned as a JSON string; when several are asked for, the whole data map is
 * returned.
 */
package com.taobao.trip.commonservice.evolved.tms;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class GetTmsContentActor extends FusionActor {
    /**
     * Each class here holds such a flag; when InstrumentAPI.support accepts it for a method's key,
     * that method's work is handed to surgeon$dispatch and the body that follows is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(final FusionMessage outMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, outMsg});
        }
        // "bn" may be a text value or an array; anything else is recorded as a parameter error.
        Object bnObj =  outMsg.getParam("bn");
        if (bnObj == null){
            outMsg.setError(1, "params error", "参数bn为空");
            return false;
        }
        if(bnObj instanceof CharSequence){
            // The value is wrapped into a one-element array so queryTmsContent can always read
            // "bn" as String[].
            outMsg.setParam("bn", new String[]{(String) bnObj });
            queryTmsContent(outMsg);
        }else if(bnObj.getClass().isArray()){
            queryTmsContent(outMsg);
        }else{
            outMsg.setError(1, "params error", "bn参数类型不正确");
        }
        // Every path returns false; success data and errors are reported only through outMsg.
        return false;
    }

    /**
     * 查询tms区块
     */
    private void queryTmsContent(final FusionMessage outMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, outMsg});
            return;
        }
        // Kept final because the callback reads its length to decide the shape of the response.
        final String[] bns = (String[]) outMsg.getParam("bn");
        if(bns==null || bns.length == 0){
            outMsg.setError(1, "params error", "参数bn为空");
            return;
        }
        final String issec = (String) outMsg.getParam("issec");
        String extraParams = (String) outMsg.getParam("extraParams");
        QueryTmsDataNet.Request request = new QueryTmsDataNet.Request();
        request.setResourceHolderNames(bns);
        // An empty or null extraParams leaves the request field null.
        if(!TextUtils.isEmpty(extraParams)) {
	        request.setExtraParams(extraParams);
        }
        // The response is parsed into QueryTmsDataNet.Response, and convertToNeedObject unwraps
        // only its data map, giving null for any other object.
        MTopNetTaskMessage task = new MTopNetTaskMessage<QueryTmsDataNet.Request>(request, QueryTmsDataNet.Response.class){
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object response) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, response});
                }
                if (response instanceof QueryTmsDataNet.Response) {
                    return ((QueryTmsDataNet.Response) response).getData();
                }
                return null;
            }
        };
        if(TextUtils.equals("1", issec)){
            task.setParam("issec", "1");
        }
        task.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // Failure details are copied unchanged onto the caller's message.
                outMsg.setError(message.getErrorCode(), message.getErrorMsg(), message.getErrorDesp());
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                try{
                    JSONObject data = (JSONObject) message.getResponseData();
                    if(data == null || data.size() == 0){
                        outMsg.setResponseData(null);
                    }else{
                        // With bns {"a"} and data {"a":{"x":1}}, the response is "{\"x\":1}", and
                        // "" if "a" is missing; with bns {"a","b"}, the whole data map is sent as
                        // text.
                        if(bns.length == 1){
                            JSONObject ret = data.getJSONObject(bns[0]);
                            outMsg.setResponseData(ret == null ? "" : ret.toJSONString());
                        }else if(bns.length > 1){
                            outMsg.setResponseData(data.toJSONString());
                        }
                    }
                }catch (Throwable e){
                    outMsg.setResponseData(null);
                }
            }
        });
        // The bus is obtained with the static application context.
        FusionBus.getInstance(StaticContext.context()).sendMessage(task);
    }
}
