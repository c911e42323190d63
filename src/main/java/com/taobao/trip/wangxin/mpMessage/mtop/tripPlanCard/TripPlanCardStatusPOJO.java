/*
 * Holds the answer type that both the card status call and the card send call expect. Its data
 * stays a raw JSONObject, so each callback reads its own fields from it.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The TripPlanCardStatusPOJO request and its answer.
 */
public class TripPlanCardStatusPOJO implements Serializable {

    public static class Response extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
