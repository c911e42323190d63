/*
 * Request and response types for submitting an invoice through the mtop SDK. The request names the
 * API and version and carries orderId and receiptInfo as plain strings. The response wraps data
 * holding a msg string.
 */
package com.taobao.trip.hotel.invoice;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SubmitInvoiceNet {
    public static class SubmitInvoiceRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.hotel.submitInvoice";
        public String VERSION = "1.0";
        public String orderId;
        public String receiptInfo;
    }

    public static class SubmitInvoiceResponse extends BaseOutDo {

        private SubmitInvoiceNetData data;

        public void setData(SubmitInvoiceNetData data) {
            this.data = data;
        }

        /**
         * Declared to return Object, so callers must cast the result to SubmitInvoiceNetData to
         * read msg.
         */
        public Object getData() {
            return data;
        }
    }

    public static class SubmitInvoiceNetData implements IMTOPDataObject {
        public String msg;
    }
}
