/*
 * Request and response pair for a follow-detail mtop call. Every request field is static,
 * including the fixed type of 1, so followedId is one value shared by all instances. The response
 * returns raw JSONObject data.
 */
package com.taobao.trip.messagecenter.home.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTripFollowDetailReq {

    public static class MtopTripFollowDetailRequest implements IMTOPDataObject{
        public static final String API_NAME = "mtop.cybertron.follow.detail.h5";
        public static final String VERSION = "1.0";
        public static final int type = 1;
        public static long followedId;

        public MtopTripFollowDetailRequest(){
        }

    }

    public static class Response extends  BaseOutDo{
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }

    }
}
