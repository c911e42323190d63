/*
 * Reports a home-page KingKong event to an MTOP API as a fire-and-forget request. reportKingKong
 * puts the caller's args string into a Request whose report type stays at its default of 2, and
 * builds a task message that reduces the parsed Response to its data JSONObject. It sends that
 * message on the FusionBus for the static application context without a callback.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class KingKongReportNet {


    /**
     * Unlike the general report request, this one has NEED_SESSION set to true.
     */
    public static class Request implements IMTOPDataObject {
        public String VERSION = "1.0";
        public static final String API_NAME = "mtop.zenvelix.homepage.kingkong.report";
        /**
         * reportKingKong never changes this field, so every report goes out with type 2.
         */
        public int reportType = 2;
        public String args;
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

    }

    public static class Response extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        /**
         * Stays null until setData is called.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            if(InstrumentAPI.support($surgeonFlag, "2")){
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (JSONObject)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }
    }

    /**
     * Nothing is caught here, so an exception from building or sending the message reaches the
     * caller.
     */
    public static void reportKingKong(String args) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{args});
            return;
        }
        Request request = new Request();
        request.args = args;

        MTopNetTaskMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private transient static ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1344088416819459818L;

            @Override
            public Object convertToNeedObject(Object o) {
                if(InstrumentAPI.support($surgeonFlag, "1")){
                    return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                }
                // A parsed Response yields its data; any other object, or null, yields null.
                if (o instanceof Response) {
                    Response response = (Response) o;
                    return response.getData();
                }
                return null;
            }
        };
        // With no callback attached, the outcome of the request is not observed here.
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);

    }
    private transient static ISurgeon $surgeonFlag;
}
