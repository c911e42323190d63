/*
 * Defines the request and reply shapes of the passenger save call: Request fits Net.sendRequest's
 * request bound and Response its response bound, so the pair can be passed to it directly.
 */
package com.taobao.trip.fliggybuy.net;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerResponse;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixBuyPassengerSaveNet {
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.alitrip.trade.passenger.save";
        public String VERSION = "1.2";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * Request parameters are private with accessors, unlike the public endpoint fields above;
         * unset, renderId, passenger, extraParam and bizType stay null and strategy stays 0.
         */
        private String renderId;
        private int strategy;

        /**
         * The passenger travels as a single string, so the caller supplies any passenger structure
         * already encoded in it.
         */
        private String passenger;
        private Map<String, Object> extraParam;
        private String bizType;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public Map<String, Object> getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(Map<String, Object> extraParam) {
            this.extraParam = extraParam;
        }

        public String getPassenger() {
            return passenger;
        }

        public void setPassenger(String passenger) {
            this.passenger = passenger;
        }

        public String getRenderId() {
            return renderId;
        }

        public void setRenderId(String renderId) {
            this.renderId = renderId;
        }

        public int getStrategy() {
            return strategy;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }
    }

    public static class Response extends BaseOutDo {

        /**
         * Net.sendRequest passes this value to the callback, or its getResult() when it is a
         * ZenvelixBaseData.
         */
        private ZenvelixTrafficPassengerResponse data;

        public void setData(ZenvelixTrafficPassengerResponse data) {
            this.data = data;
        }

        /**
         * A null here reaches the callback as null data, since Net.sendRequest only unwraps values
         * that pass its instanceof check.
         */
        @Override
        public ZenvelixTrafficPassengerResponse getData() {
            return this.data;
        }
    }
}
