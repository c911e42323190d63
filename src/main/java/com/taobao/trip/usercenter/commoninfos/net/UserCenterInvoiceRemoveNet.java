/*
 * Defines the mtop request and response for removing invoices. The request takes the same
 * invoiceId and itemKeys parameters as the list call, and the response's data stays an untyped
 * JSONObject.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterInvoiceRemoveNet request and its answer.
 */
public class UserCenterInvoiceRemoveNet implements Serializable {

    public static class InvoiceRemoveRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercenterinvoiceremove.invoiceremove";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String invoiceId;
        public String itemKeys;

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setItemKeys(String itemKeys) {
            this.itemKeys = itemKeys;
        }
    }

    public static class InvoiceRemoveResponse extends BaseOutDo {
        /**
         * Left as a JSONObject, so callers pull any field out by key and must handle a null data
         * when the answer had none.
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
