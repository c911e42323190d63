/*
 * Requests config entries for the given rids through Net.executeRequest and returns the posted
 * message; the response's String data reaches the callback unchanged.
 */
package com.taobao.trip.crossbusiness.home.task;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TrafficConfigNet {
    private static transient ISurgeon $surgeonFlag;

    public static <T> MTopNetTaskMessage fetchConfig(String rids, NetCallback<T> callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MTopNetTaskMessage) $surgeonFlag.surgeon$dispatch("1", new Object[]{rids, callback});
        }
        Request request = new Request();
        request.rids = rids;
        return Net.executeRequest(request, Response.class, callback);
    }

    /**
     * Follows the AB-test request's field layout, with version 2.0 and no ecode or session
     * required; rids is sent as given, with no joining or checking here.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.fcecore.api.mget";
        public String VERSION = "2.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        public String rids;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Exposed through getData as Object; since it is a String and not a BaseData, callers
         * should use String for T.
         */
        private String data;

        @Override
        public Object getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(String data) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }
}
