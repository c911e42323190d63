package com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * Data of TripPlanCardStatusPOJO as the server sends it; fields are read by name.
 */
public class TripPlanCardStatusPOJO implements Serializable {

    public static class Response implements Serializable {
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }
    }
}
