/*
 * Fetches OSS access credentials from the server over MTOP and passes them to an OssMtopListener.
 * GetAcquireToken builds a request holding the business type and one of two API names, attaches a
 * FusionCallBack, and sends the message on a FusionBus. The bus itself comes through the same
 * InstrumentAPI check as the methods, and otherwise from FusionBus.getInstance. onFinish hands the
 * response's OssSTSToken to the listener, onFailed hands over the error code and message, and the
 * other callbacks only log. getInstance creates one shared OssMtop lazily.
 */
package com.taobao.trip.commonservice.utils.oss;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

/**
 * 从后台获取OSS权限数据
 *
 *
 */
public class OssMtop {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static OssMtop instance;

    public static OssMtop getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (OssMtop) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new OssMtop();
        }
        return instance;
    }

    public void GetAcquireToken(int bizType, final OssMtopListener ossMtopListener,boolean isOss) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, bizType,ossMtopListener, isOss});
            return;
        }
        UniApi.getLogger().d("OssMtop","GetAcquireToken 查询服务端数据");
        // 构造传给服务端的参数
        final OssAcessTokenRequest.Request request = new OssAcessTokenRequest.Request();

        String apiName = "mtop.alitrip.tripwjourprod.acquiretoken";
        String apiNameSTS = "mtop.zenvelix.travelvc.common.oss.stsToken";

        // isOss selects the STS token API, and false selects the acquiretoken API. Either way the
        // reply is parsed as OssAcessTokenRequest.Response.
        if(isOss){
            request.setAPI_NAME(apiNameSTS);
        }else {
            request.setAPI_NAME(apiName);
        }
        request.setBizType(bizType);

        // The Response class given here is the type that onFinish casts msg.getResponseData() to.
        MTopNetTaskMessage<OssAcessTokenRequest.Request> mtopMessage = new MTopNetTaskMessage(request, OssAcessTokenRequest.Response.class);

        // 设置请求回调
        mtopMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                // The base FusionCallBack handling runs before each log line, and a cancelled
                // request gives the listener no call at all.
                super.onCancel();
                UniApi.getLogger().d("OssMtop","onCancel");
            }

            @Override
            public void onFailed(FusionMessage msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, msg});
                    return;
                }
                super.onFailed(msg);
                UniApi.getLogger().d("OssMtop","GetAcquireToken onFailed msg.getErrorCode()=" + msg.getErrorCode() + " getErrorMsg()=" + msg.getErrorMsg());
                // The listener gets the bus error code and message as they are.
                ossMtopListener.onFailed(msg.getErrorCode(), msg.getErrorMsg());
            }

            @Override
            public void onFinish(FusionMessage msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, msg});
                    return;
                }
                super.onFinish(msg);
                UniApi.getLogger().d("OssMtop","GetAcquireToken onFinish");
                // The token from getData() goes to callBackQuerySTSToken without a null check, so
                // the listener must handle a missing token.
                OssAcessTokenRequest.Response response = (OssAcessTokenRequest.Response) msg.getResponseData();
                OssSTSToken stsResponseData = response.getData();
                UniApi.getLogger().d("OssMtop","###Need:stsResponseData:" + stsResponseData);
                ossMtopListener.callBackQuerySTSToken(stsResponseData);
            }

            @Override
            public void onProgress(FusionMessage msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, msg});
                    return;
                }
                super.onProgress(msg);
                UniApi.getLogger().d("OssMtop","onProgress");
            }

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
                UniApi.getLogger().d("OssMtop","onStart");
            }
        });

        // 注册到通道
        ISurgeon surgeon1 = $surgeonFlag;
        (InstrumentAPI.support(surgeon1, "3")?(FusionBus)surgeon1.surgeon$dispatch("3", new Object[]{this}):FusionBus.getInstance(StaticContext.getContext())).sendMessage(mtopMessage);
    }
}
