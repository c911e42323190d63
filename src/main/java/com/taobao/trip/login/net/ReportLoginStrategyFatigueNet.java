/*
 * Request and Response types for the reportFatigue mtop call; result starts false and spm and
 * strategyId start null until a caller sets them.
 */
package com.taobao.trip.login.net;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReportLoginStrategyFatigueNet {
    public static class Request implements IMTOPDataObject {

        public String API_NAME = "mtop.zenvelix.crm.reportFatigue";

        public String VERSION = "1.0";

        public boolean NEED_SESSION = false;

        public boolean NEED_ECODE = false;

        public boolean result;

        public String spm;

        public String strategyId;

        public String eid = "2715";

    }

    public static class Response extends BaseOutDo {

        /**
         * Stored as set and returned untyped by getData, with no conversion.
         */
        private Object data;

        @Override
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
