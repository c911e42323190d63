/*
 * Wraps one RemoteBusiness request. A constructor builds it from a data object or an MtopRequest
 * and picks the protocol, callers chain addListener and setMethod, call starts the request and
 * cancel stops it. The data-object constructor adds a t-app-ver parameter to the serialized data
 * and sets POST, while the MtopRequest constructor leaves the data and the method as they are.
 * Every public method first checks the static ISurgeon hook and, when InstrumentAPI supports that
 * method's key, returns the dispatched result instead of running its own body.
 */
package com.taobao.trip.businesslayout.uikit;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;

public class RBBuilder {
    /**
     * Read at the start of each method; a method runs its own body only when InstrumentAPI.support
     * rejects this value for that method's key.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set once by either constructor and used by every later call; nothing here replaces it.
     */
    private RemoteBusiness mBusiness;

    public RBBuilder(IMTOPDataObject request){
        MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(request);
        // The converted params are serialized back into the request data after t-app-ver is added,
        // so the version travels with the other fields; for example {"id":"7"} becomes
        // {"id":"7","t-app-ver":...}.
        Map<String, String> dataParams = mtopRequest.dataParams;
        if (dataParams != null) {
            dataParams.put("t-app-ver",Utils.getDynamicAppVersion());
            mtopRequest.setData(JSON.toJSONString(mtopRequest.dataParams));
        }else{
            // With no params, the data sent holds only the t-app-ver entry.
            Map<String, String> params = new HashMap<>();
            params.put("t-app-ver",Utils.getDynamicAppVersion());
            mtopRequest.setData(JSON.toJSONString(params));
        }
        mBusiness=RemoteBusiness.build(mtopRequest);
        // Debuggable builds, judged from the static context, use plain HTTP; all others use
        // HTTPSECURE.
        if(Utils.isDebugable(StaticContext.c())){
            mBusiness.protocol(ProtocolEnum.HTTP);
        }else{
            mBusiness.protocol(ProtocolEnum.HTTPSECURE);
        }
        // Only this constructor forces POST; the MtopRequest constructor sets no method unless
        // setMethod is called.
        mBusiness.reqMethod(MethodEnum.POST);
    }

    public static RBBuilder createRequest(IMTOPDataObject request){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RBBuilder) surgeon.surgeon$dispatch("1", new Object[]{request});
        }
        return new RBBuilder(request);
    }

    public RBBuilder addListener(IRemoteBaseListener listener){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (RBBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, listener});
        }
        mBusiness.addListener(listener);
        return this;
    }

    public RemoteBusiness call(Class<? extends BaseOutDo> requestType){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (RemoteBusiness) surgeon.surgeon$dispatch("4", new Object[]{this, requestType});
        }
        // requestType is the output class the response is parsed into, and the same RemoteBusiness
        // held here is returned.
        mBusiness.startRequest(requestType );
        return mBusiness;
    }

    public void cancel(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Cancels the request held in mBusiness; the builder keeps that same object.
        mBusiness.cancelRequest();
    }

    /**
     * Uses the request exactly as given: no t-app-ver is added and no method is set.
     */
    public RBBuilder(MtopRequest request){

        mBusiness= RemoteBusiness.build(request);
        if(Utils.isDebugable(StaticContext.c())){
            mBusiness.protocol(ProtocolEnum.HTTP);
        }else{
            mBusiness.protocol(ProtocolEnum.HTTPSECURE);
        }
    }

    public RBBuilder setMethod(MethodEnum method){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (RBBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, method});
        }
        mBusiness.reqMethod(method);
        return this;
    }
}
