/*
 * Holds only the answer type of the next-seller call that NextSellerHandler expects. Its data
 * stays a raw JSONObject for the callback to read.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.nextSeller;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The NextSellerPOJO request and its answer.
 */
public class NextSellerPOJO implements Serializable {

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
