/*
 * Builds an AB-test check request for a group and experiment id and sends it through
 * Net.executeRequest, returning the posted message. The response carries its data as a plain
 * String, so the callback receives that String directly rather than a BaseData-unwrapped value.
 */
package com.taobao.trip.crossbusiness.home.task;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TrafficABTestNet {
    private static transient ISurgeon $surgeonFlag;

    public static <T> MTopNetTaskMessage checkAbTest(String group, long experimentId, NetCallback<T> callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MTopNetTaskMessage) $surgeonFlag.surgeon$dispatch("1", new Object[]{group, experimentId, callback});
        }
        Request request = new Request();
        request.group = group;
        request.experimentId = experimentId;
        return Net.executeRequest(request, Response.class, callback);
    }

    /**
     * Its public fields form the MTOP request: API_NAME and VERSION select the endpoint, both
     * NEED_ flags are false, and appName and clientType are fixed for every check.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.alitrip.tripabtest.checkabtest";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        public long experimentId;
        public String group;
        public String appName = "qua_common";
        public String clientType = "h5";
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Not a BaseData, so Net passes it to the callback unchanged; T in checkAbTest should be
         * String.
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
