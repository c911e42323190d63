/*
 * Defines the mtop request and response for removing one contact, identified by contactId and sent
 * with a sid. The response's data stays a raw JSONObject with no typed fields.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterContactRemoveNet request and its answer.
 */
public class UserCenterContactRemoveNet implements Serializable {

    public static class ContactRemoveRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentercontactremove.contactremove";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Null until setContactId runs; the remove call names its contact only through this field.
         */
        public String contactId;
        public String sid;

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public static class ContactRemoveResponse extends BaseOutDo {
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
