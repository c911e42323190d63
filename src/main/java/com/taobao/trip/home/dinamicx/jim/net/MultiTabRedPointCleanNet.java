/*
 * Defines the request and response shapes for an MTOP API that clears the AI red dot on a
 * multi-tab channel. Nothing shown here builds or sends the request.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MultiTabRedPointCleanNet {


    /**
     * type defaults to "zenvelixHome". API_NAME and VERSION are instance fields rather than static
     * constants.
     */
    public static class MultiTabRedPointCleanRequest implements IMTOPDataObject {

        public String API_NAME = "mtop.alitrip.zenvelix.channel.ai.red.dot.clear";

        public String VERSION = "1.0";

        public String type = "zenvelixHome";
    }
    /**
     * The data field is public, so parsing can fill it without a setter. getData returns it
     * unchanged.
     */
    public static class MultiTabRedPointCleanResponse extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        /**
         * Null until the response is filled; getData returns it as is.
         */
        public JSONObject data;
        @Override
        public JSONObject getData() {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (JSONObject)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }
    }
}
