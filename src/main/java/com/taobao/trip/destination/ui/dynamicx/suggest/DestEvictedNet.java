/*
 * Data holders for the destination-eviction call: Request carries the API name, version, platform
 * and destination id, and Response keeps the returned payload as a raw string.
 */
package com.taobao.trip.destination.ui.dynamicx.suggest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DestEvictedNet {
    public static class Request implements IMTOPDataObject {
        public String VERSION = "1.0";
        public static final String API_NAME = "mtop.alitrip.tripmdd.evictdestsuggest";
        public String platform = "android";

        /**
         * Filled by the presenter, which only sends positive ids.
         */
        public int destId;

    }

    public static class Response extends BaseOutDo {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }
    }
}
