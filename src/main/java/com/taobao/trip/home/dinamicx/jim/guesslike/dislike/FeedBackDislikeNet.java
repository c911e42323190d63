/*
 * Request and response types for the dislike write call: the request holds the API name, a version
 * and free-form extension parameters, and the response keeps its payload as a raw string.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.dislike;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedBackDislikeNet {

    public static class Request implements IMTOPDataObject{
        public static final String API_NAME = "mtop.zenvelix.recommend.dislike.write";
        public String VERSION = "1.0";
        public JSONObject extParams;
    }

    public static class Response extends BaseOutDo{

        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }
    }
}
