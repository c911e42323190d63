/*
 * Data types for the mtop.trip.common.recoverShareCode call. The request carries the shareCode to
 * recover, and the response wraps a RecoverShareCodeData that holds userId and result strings.
 */
package com.taobao.trip.share.ui.shareclipboard.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecoverShareCodeNet {

    public static class RecoverShareCodeRequest implements IMTOPDataObject {

        public String API_NAME = "mtop.trip.common.recoverShareCode";
        public String VERSION = "1.0";

        public String shareCode;
    }

    public static class RecoverShareCodeResponse extends BaseOutDo {

        private RecoverShareCodeData data;

        /**
         * Returns the typed data field, which stays null until setData is called.
         */
        @Override
        public Object getData() {
            return data;
        }

        public void setData(RecoverShareCodeData data) {
            this.data = data;
        }
    }

    public static class RecoverShareCodeData implements Serializable {
        private static final long serialVersionUID = -752603368095802678L;
        public String userId;
        public String result;
    }
}
