/*
 * Request and response types for a resource config read over MTOP. The request needs a session and
 * sends the entry id in rids, and the response keeps the returned data as an untyped JSONObject
 * for key lookups.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reads the config entry rids from the resource config service.
 */
public class SSRConfigGetNet {

    public static class SSRConfigGetNetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.resource.config.get";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public int rids;
    }

    public static class SSRConfigGetNetResponse extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
