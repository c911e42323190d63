/*
 * Defines the request and response types for the badge query call. The request carries its API
 * name, a version of 1.0, the session and ecode flags, a client platform that defaults to
 * "android", and a query string. The response exposes its payload as a typed QueryResponse.
 */
package com.taobao.trip.commonservice.badge.request;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BadgeQueryMtop {
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.badge.query";
        /**
         * Unlike the other request fields it has no default, so it stays null until setQueryString
         * is called.
         */
        public String queryString;
        /**
         * 版本号
         */
        public String VERSION = "1.0";
        /**
         * 是否需要Ecode
         */
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String clientPlatform = "android";

        public String getClientPlatform() {
            return clientPlatform;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setClientPlatform(String clientPlatorm) {
            this.clientPlatform = clientPlatorm;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }
    }

    public static class Response extends BaseOutDo {
        /**
         * getData is overridden with QueryResponse as its return type, so callers get the typed
         * payload without a cast.
         */
        private QueryResponse data;

        public void setData(QueryResponse data) {
            this.data = data;
        }

        @Override
        public QueryResponse getData() {
            return data;
        }
    }
}
