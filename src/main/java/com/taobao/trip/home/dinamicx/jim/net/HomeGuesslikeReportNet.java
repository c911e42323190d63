/*
 * Defines the request and response shapes for an MTOP API that records real exposures of
 * guess-you-like recommendations. Nothing shown here builds or sends the request.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeGuesslikeReportNet {

    /**
     * NEED_SESSION is true and NEED_ECODE false. Only extParams carries caller data.
     */
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.recommend.guess.real.expo.write";

        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String extParams;
    }

    public static class Response extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        /**
         * Stays null until setData is called; getData returns it unchanged.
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
}
