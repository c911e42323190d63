/*
 * Request and response types for the badge mark call. The request carries the API name, version,
 * session flags and the mark string. The response returns the MarkResponse payload through
 * getData.
 */
package mivevan.android.badge.request;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BadgeMarkMtop {
    public static class Response extends BaseOutDo {
        private MarkResponse data;

        public void setData(MarkResponse data) {
            this.data = data;
        }

        @Override
        public MarkResponse getData() {
            return this.data;
        }
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.badge.mark";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String markString;

        public String getMarkString() {
            return markString;
        }

        public void setMarkString(String markString) {
            this.markString = markString;
        }
    }
}
