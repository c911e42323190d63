package com.taobao.trip.wangxin.mpMessage.mtop.nextSeller;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * Data of NextSellerPOJO as the server sends it; fields are read by name.
 */
public class NextSellerPOJO implements Serializable {

    public static class Response implements Serializable {
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }
    }
}
