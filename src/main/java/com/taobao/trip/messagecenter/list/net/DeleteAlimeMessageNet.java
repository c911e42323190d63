/*
 * Describes one MTOP call and its answer. The Request's uppercase fields give the API name and
 * version 1.0, and state that a login session is needed and ecode is not. Its lowercase fields are
 * the parameters, which stay null until set.
 */
package com.taobao.trip.messagecenter.list.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The DeleteAlimeMessageNet request and its answer.
 */
public class DeleteAlimeMessageNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.deletealimemessage";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String extInfo;
        public String id;
        public String msgId;

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }

    /**
     * getData is overridden to return a JSONObject instead of BaseOutDo's Object, so callers need
     * no cast.
     */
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
