/*
 * Request and response types for the badge query call. The request carries the API name, version,
 * session flags, a platform name and the query string. The response returns the QueryResponse
 * payload through getData.
 */
package mivevan.android.badge.request;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BadgeQueryMtop {
    public static class Response extends BaseOutDo {
        private QueryResponse data;

        public void setData(QueryResponse data) {
            this.data = data;
        }

        @Override
        public QueryResponse getData() {
            return this.data;
        }
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.badge.query";

        public String VERSION = "1.0";

        public boolean NEED_ECODE = false;

        public boolean NEED_SESSION = true;

        /**
         * Defaults to "android". BadgeMtopRequestHelper sets only the query string, so every query
         * it sends keeps this value.
         */
        public String clientPlatform = "android";
        public String queryString;

        public String getClientPlatform() {
            return clientPlatform;
        }

        public void setClientPlatform(String clientPlatform) {
            this.clientPlatform = clientPlatform;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }
    }
}
