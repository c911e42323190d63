/*
 * Defines the payloads for the guess-like data call. RequestData carries the API name, version,
 * user, location, scene ids and extra parameters as public fields. ResponseData keeps the reply as
 * one raw string.
 */
package com.taobao.trip.commonbusiness.guesslike.data.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.guesslike.data.ExtraParams;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GuessLikeRequest {

    public static class RequestData implements IMTOPDataObject {

        /**
         * 接口名称
         */
        public String API_NAME = "mtop.trip.fce.api.mget";

        /**
         * 接口版本
         */
        public String VERSION = "1.0";

        /**
         * 请求参数
         */
        public String userId;
        public String latitude;
        public String longitude;

        //默认场景
        public String sids = "90559";

        public ExtraParams extParams;
    }

    public static class ResponseData extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private String data;

        public void setData(String data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
            } else {
                this.data = data;
            }

        }

        @Override
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }
    }

}
