/*
 * Declares the data objects for the guess-like compass network call. Request carries the call's
 * name, version, session flags, request arguments, city and coordinates as public fields, and
 * bind's parameter callback sets several of them before each request. Response keeps the returned
 * data as a plain string.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.compass;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.utils.HomeUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestGuessCompassNet {

    /**
     * Public fields with defaults. bind builds one instance at registration, and its callback sets
     * args, name, the city fields and the coordinates each time; it replaces API_NAME only when
     * the config flag is off.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.recommend.guesslike";
        public String VERSION = "1.0";
        public String args;
        public String bizType = "homepage";
        public String cityCode;
        public String cityName;
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String name = "ultron_zenvelix_home_guess_you_like_increment";
        public Double latitude;
        public Double longitude;
        /**
         * Read once, when the instance is constructed.
         */
        public String version = HomeUtils.getVersion();
        public String platform = "android";
    }

    /**
     * Stores and returns the data string unchanged; each accessor goes through the same
     * $surgeonFlag check as the provider's methods.
     */
    public static class Response extends BaseOutDo {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;
        private String data;

        public void setData(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
                return;
            }
            this.data = str;
        }

        @Override
        public String getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }
    }
}
