/*
 * Requests the DX configuration identified by bizType homepage and name zenvelix_ai_ask.
 * requestDXInfo fills a Request with the app version and wraps it in an MTopNetTaskMessage whose
 * convertToNeedObject unwraps a Response into its data JSONObject. It then attaches the caller's
 * FusionCallBack and a 3000 ms timeout and passes the message to FusionBus.b(context).d. Request
 * and Response describe the API name, its flags and the reply shape.
 */
package com.zenvelix.android.fliggyai.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * DX配置请求
 */
public class AIAskDXNet {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 请求DX配置信息
     */
    public static void requestDXInfo(FusionCallBack callBack) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",
                new Object[] { callBack });
            return;
        }
        Request request = new Request();
        request.version = Utils.GetAppVersion(StaticContext.c());
        FusionMessage fusionMessage =
            new MTopNetTaskMessage<Request>(request, Response.class) {
                private static transient ISurgeon $surgeonFlag;
                private static final long serialVersionUID = 3314823701559199930L;

                @Override
                public Object convertToNeedObject(Object rtnData) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return $surgeonFlag.surgeon$dispatch("1", new Object[] { this, rtnData });
                    }
                    // A result of any other type converts to null, so the converted object is
                    // either Response.data or null.
                    return rtnData instanceof Response ? ((Response) rtnData).getData() : null;
                }
            };
        Context context = StaticContext.c();
        fusionMessage.setFusionCallBack(callBack);
        // Caps this request at 3000 ms; the sug request in AIAskSugNet sets no timeout of its own.
        fusionMessage.setTimeouts(3000L);
        FusionBus fusionBus = FusionBus.b(context);
        fusionBus.d(fusionMessage);

    }

    public static class Request implements IMTOPDataObject {

        /**
         * The MTOP API this request targets; VERSION below is that API's version, not the app
         * version held in version.
         */
        public static final String API_NAME = "mtop.zenvelix.ssif.pattern.home";

        public String bizType = "homepage";

        public String name = "zenvelix_ai_ask";

        public String platform = "android";

        /**
         * Filled from Utils.GetAppVersion in requestDXInfo and left null on a Request built any
         * other way.
         */
        public String version;

        public String VERSION = "1.0";

        public boolean NEED_ECODE = false;

        public boolean NEED_SESSION = true;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        public JSONObject data;

        @Override
        public JSONObject getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (JSONObject) $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
            }
            return data;
        }

    }
}
