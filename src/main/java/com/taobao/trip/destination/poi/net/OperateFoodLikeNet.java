/*
 * Pairs the food like request, which names a target by id, type name and namespace, with a
 * response whose data stays a raw JSON object.
 */
package com.taobao.trip.destination.poi.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The OperateFoodLikeNet request and its answer.
 */
public class OperateFoodLikeNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.operatefoodlike";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String namespace;
        public String targetId;
        public String targetTypeName;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        /**
         * Returns the untyped object, so callers read its keys by name and get no typed fields.
         */
        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
