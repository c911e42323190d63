/*
 * Data objects for the badge mark call. The request names the API "mtop.trip.badge.mark" at
 * version 1.0, with encoding off and a session required, and carries the mark string. The response
 * wraps a MarkResponse that getData returns.
 */
package com.taobao.trip.commonservice.badge.request;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BadgeMarkMtop {

    public static class Response extends BaseOutDo{
        private MarkResponse data;

        public void setData(MarkResponse data) {
            this.data = data;
        }

        @Override
        public MarkResponse getData() {
            return data;
        }
    }


    public static class Request implements IMTOPDataObject{
        /**
         * These public fields describe the call itself, while markString holds the business
         * parameter that is sent with it.
         */
        public String API_NAME = "mtop.trip.badge.mark";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String getMarkString() {
            return markString;
        }

        public void setMarkString(String markString) {
            this.markString = markString;
        }

        public String markString;
    }

}
