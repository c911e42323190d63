/*
 * Models the recommended-route query. Request carries a departure city and a page type, and
 * Response returns the result as a raw String. Accessors in both classes first offer the call to
 * the surgeon hook under a per-method key and use the field only when that check fails. As a
 * result, a supported setter leaves its field unchanged.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class LineRecommendNet {

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.train.queryRecommendRoute";
        public String VERSION = "1.0";
        /**
         * Stays null until setDepCity is called; it has no default.
         */
        private String depCity;
        /**
         * Defaults to HOME_PAGE, so a request built without setPageType still carries a page type.
         * Calling setPageType(null) clears it.
         */
        private String pageType = "HOME_PAGE";

        public String getDepCity() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return depCity;
        }

        public String getPageType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return pageType;
        }

        public void setDepCity(String depCity) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, depCity});
                return;
            }
            this.depCity = depCity;
        }

        public void setPageType(String pageType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, pageType});
                return;
            }
            this.pageType = pageType;
        }

    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private String data;

        @Override
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        /**
         * Stores the argument as-is, with no parsing or validation. A malformed string therefore
         * surfaces only where the caller reads getData.
         */
        public void setData(String json) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, json});
                return;
            }
            this.data = json;
        }

    }

}
