/*
 * Declares the request and response shapes for the mtop.trip.ssif.pattern.destination API. Request
 * carries the API name, version and flags with fixed defaults, plus city, coordinates and
 * free-form args; Response keeps the returned payload as a raw fastjson JSONObject for callers to
 * parse.
 */
package com.taobao.trip.home.innertab.destination.network;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DestRequestNet {

    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.ssif.pattern.destination";
        /**
         * VERSION defaults to "1.0", while the lowercase version field is separate and stays null
         * unless set.
         */
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String bizType = "tripmdd";
        public String name = "trip_mdd_travel_city";
        public String platform = "android";
        public String cityCode;
        public String cityName;
        public Double latitude;
        public Double longitude;
        public String args;
        public String version;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private JSONObject data;

        public void setData(JSONObject data) {
            ISurgeon ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "2")) {
                ipChange.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            ISurgeon ipChange = $surgeonFlag;
            if (!InstrumentAPI.support(ipChange, "1")) {
                return this.data;
            }
            return (JSONObject) ipChange.surgeon$dispatch("1", new Object[]{this});
        }
    }

}
