/*
 * Issues the asynchronous order-list MTOP query, with the same pattern as the paged query.
 * queryOrderListAsync puts a Request into an MTopNetTaskMessage bound to Response, sets the
 * callback and posts it on the app's FusionBus, so results arrive only through that callback.
 * Request adds an order status, a free-form params string and an H5 flag, and Response holds the
 * raw JSONObject payload. Unlike the paged Response, this one is not Serializable and has no
 * toString override.
 */
package com.taobao.trip.ultronbusiness.orderlist.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderListSyncNet {
    /**
     * Any method whose id this dispatcher supports returns the dispatched result instead of
     * running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The upper-case constants name the endpoint and its flags; every other field is a query
     * parameter, and H5 defaults to false.
     */
    public static class Request implements IMTOPDataObject {

        public String API_NAME = "mtop.trip.fliggytm.order.asynclist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String platform = "android";

        public String bizType;

        public String orderStatus;

        public String params;

        public boolean H5;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private JSONObject data;


        @Override
        public JSONObject getData() {
            final ISurgeon fSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(fSurgeon, "1")) {
                return (JSONObject) fSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // Stays null until setData runs, so callers must handle a reply without a payload.
            return data;
        }

        public void setData(JSONObject data) {
            final ISurgeon fSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(fSurgeon, "2")) {
                fSurgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static void queryOrderListAsync(final Request request, FusionCallBack cb) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "1")) {
            fSurgeon.surgeon$dispatch("1", new Object[]{request, cb});
            return;
        }
        // The message is typed with this class's Response, so parsing the reply doesn't depend on
        // the paged Response.
        FusionMessage message = new MTopNetTaskMessage<>(request, Response.class);
        message.setFusionCallBack(cb);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

}
