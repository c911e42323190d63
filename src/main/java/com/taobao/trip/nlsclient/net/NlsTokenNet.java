/*
 * Defines only the request and response types of the token call. Nothing here sends the request;
 * that is left to other code.
 */
package com.taobao.trip.nlsclient.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The NlsTokenNet request and its answer.
 */
public class NlsTokenNet implements Serializable {

    /**
     * Has no parameters besides the four control fields, so every request is the same.
     */
    public static class NlsTokenRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.nlstoken";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class NlsTokenResponse extends BaseOutDo {
        /**
         * Private, so setData is the only way to fill it from outside.
         */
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
