/*
 * Asks the server for a temporary access token and hands the result to a caller-supplied listener.
 * GetAcquireToken builds an empty request, wraps it in an MTopNetTaskMessage together with the
 * expected response class, attaches an anonymous FusionCallBack and passes the message to the bus
 * object from getFusionBus. On finish the callback unwraps the response's data and calls
 * callBackQuerySTSToken; on failure it calls onFailed with the error code and message. Each method
 * first checks its $surgeonFlag for its own key and, when supported, hands the call to
 * surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.commonservice.utils.oss.wtcl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class OssMtopWctl {


    /**
     * Read at the start of each method; when InstrumentAPI.support accepts it for that method's
     * key, the arguments go to surgeon$dispatch and the rest of the method is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared instance, created by the first getInstance call that finds it null and returned by
     * every later call.
     */
    private static OssMtopWctl instance;

    public static OssMtopWctl getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (OssMtopWctl) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new OssMtopWctl();
        }
        return instance;
    }

    public void GetAcquireToken(final OssMtopWtclListener ossMtopListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, ossMtopListener});
            return;
        }

        UniApi.c().d("OssMtopWctl","GetAcquireToken 查询服务端数据");

        // No fields are set on the request before it is sent.
        final OssAcessTokenWctlRequest.Request mRequest = new OssAcessTokenWctlRequest.Request();

        // The response class passed here is what onFinish relies on when it casts
        // msg.getResponseData() to OssAcessTokenWctlRequest.Response.
        FusionMessage msg = new MTopNetTaskMessage<OssAcessTokenWctlRequest.Request>(mRequest, OssAcessTokenWctlRequest.Response.class);
        msg.setFusionCallBack(new FusionCallBack() {

            // The anonymous callback has its own flag, so its keys "1" to "5" are separate from
            // the outer class's keys.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage msg) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "3")) {
                    iSurgeon2.surgeon$dispatch("3", new Object[]{this,msg});
                    return;
                }
                super.onFailed(msg);
                UniApi.c().d("OssMtopWctl","GetAcquireToken onFailed msg.getErrorCode()="+msg.getErrorCode()+" getErrorMsg()="+ msg.getErrorMsg());
                // ossMtopListener is dereferenced here and in onFinish, so it must not be null
                // when GetAcquireToken is called.
                ossMtopListener.onFailed(msg.getErrorCode(), msg.getErrorMsg());
            }

            @Override
            public void onFinish(FusionMessage msg) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this,msg});
                    return;
                }
                super.onFinish(msg);
                UniApi.c().d("OssMtopWctl","GetAcquireToken onFinish");
                // getData() may be null; that null is passed to the listener unchanged rather than
                // being turned into an onFailed call.
                OssSTSWctlToken stsResponseData = ((OssAcessTokenWctlRequest.Response) msg.getResponseData()).getData();
                // only log whether a token arrived, never its credentials
                UniApi.c().d("OssMtopWctl", "###Need:stsResponseData:" + (stsResponseData != null));
                ossMtopListener.callBackQuerySTSToken(stsResponseData);
            }

            @Override
            public void onCancel() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "4")) {
                    iSurgeon2.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                // A cancelled request notifies neither listener method, so the caller gets no
                // callback at all in that case.
                super.onCancel();
                UniApi.c().d("OssMtopWctl","onCancel");
            }

            @Override
            public void onProgress(FusionMessage msg) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "5")) {
                    iSurgeon2.surgeon$dispatch("5", new Object[]{this,msg});
                    return;
                }
                super.onProgress(msg);
                UniApi.c().d("OssMtopWctl","onProgress");
            }

            @Override
            public void onStart() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
                UniApi.c().d("OssMtopWctl","onStart");
            }
        });
        // The callback is attached above, before the message is passed on here.
        getFusionBus().d(msg);
    }

    private FusionBus getFusionBus() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (FusionBus) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // A fresh lookup with the current StaticContext on each call; nothing is cached in this
        // class.
        return FusionBus.b(StaticContext.c());
    }

}
