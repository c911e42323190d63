/*
 * Describes an MTOP call that takes one message id and needs a login session. The Request's
 * uppercase fields name the API and version 1.0.
 */
package com.taobao.trip.messagecenter.list.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The DeleteMessageDetailItemReq request and its answer.
 */
public class DeleteMessageDetailItemReq implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.deletemessagedetailitem";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String msgId;

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }

    /**
     * The answer data arrives as a plain String, not as the JSONObject the other responses here
     * carry.
     */
    public static class Response extends BaseOutDo {
        private String data;

        @Override
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
