/*
 * Request and response pair for adding a follow over mtop. Every request field is static, so
 * followedId and the three origin strings are shared by all instances. originFlig and originPage
 * start empty, while originBiz has a fixed default. The response exposes raw JSONObject data.
 */
package com.taobao.trip.messagecenter.home.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTripFollowReq {

    public static class MtopTripFollowRequest implements IMTOPDataObject{
        public static final String API_NAME = "mtop.taobao.social.follow.weitao.add.h5";
        public static final String VERSION = "1.0";
        public static final int type = 1;
        public static long followedId;
        public static String originFlig = "";
        public static String originPage = "";
        public static String originBiz = "alilvxing";

        public MtopTripFollowRequest(){
        }

    }

    public static class Response extends  BaseOutDo{
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }

    }
}
