/*
 * Bundles the request and reply for a call that fetches user-center home data. The request sends a
 * userId and a string-to-string map named activateExtParams, and the reply keeps its data as a raw
 * JSONObject. MyzonemiscNewResponseData gives that data a typed shape, with the home payload held
 * as a UserCenterHomeData under newData.
 */
package com.taobao.trip.usercenter.ui.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import java.util.Map;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UsercenterMyzonemiscNewRequest request and its answer.
 */
public class UsercenterMyzonemiscNewRequest implements Serializable {

    public static class MyzonemiscNewRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentermyzonemiscnew.myzonemiscnew";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public Map<String, String> activateExtParams;
        public String userId;
    }

    public static class MyzonemiscNewResponse extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    public static class MyzonemiscNewResponseData implements Serializable {
        /**
         * Stays null when the reply carries no newData.
         */
        public UserCenterHomeData newData;
    }
}
