/*
 * Request carries the call's settings in public fields and five version strings (app, database,
 * core, data, bundle) through getters and setters. Response wraps the reply's untyped data. The
 * outer class only groups the two and holds no state of its own.
 */
package com.taobao.trip.commonservice.impl.update.net;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks which dynamic packages (core, data, bundle) are newer than the installed ones; the answer
 * is a JSON object of version entries.
 */
public class DynamicConfigData implements Serializable {

    public static class Request implements IMTOPDataObject {
        /**
         * These public fields fix the API name and version and mark the call as needing neither
         * encoding nor a login session. Being plain mutable fields, they can be changed on an
         * instance before it is sent.
         */
        public String API_NAME = "mtop.trip.common.dynamic.config";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        /**
         * All five versions are opaque strings and stay null until set; nothing in this class
         * compares or parses them.
         */
        private String appVersion;
        private String dbVersion;
        private String coreVersion;
        private String dataVersion;
        private String bundleVersion;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(String dbVersion) {
            this.dbVersion = dbVersion;
        }

        public String getCoreVersion() {
            return coreVersion;
        }

        public void setCoreVersion(String coreVersion) {
            this.coreVersion = coreVersion;
        }

        public String getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(String dataVersion) {
            this.dataVersion = dataVersion;
        }

        public String getBundleVersion() {
            return bundleVersion;
        }

        public void setBundleVersion(String bundleVersion) {
            this.bundleVersion = bundleVersion;
        }
    }

    public static class Response extends BaseOutDo implements Serializable {
        /**
         * Kept as a raw JSONObject, so callers read each version entry by key; it is null until
         * setData is called.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
