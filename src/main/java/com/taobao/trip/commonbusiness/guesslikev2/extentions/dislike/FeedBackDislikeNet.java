/*
 * Request and response data objects for the MTOP call that reports dislike feedback.
 * JimGuessDislikeView fills extParams with a dislikeData array and reads the response payload back
 * as a raw string through getData.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedBackDislikeNet {

    public static class Request  implements IMTOPDataObject {
        public final static String API_NAME = "mtop.trip.fcecore.api.mget";
        public String VERSION = "2.0";
        public String sids = "302459";
        public JSONObject extParams;
    }

    public static class Response extends BaseOutDo {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return this.data;
        }
    }

}
