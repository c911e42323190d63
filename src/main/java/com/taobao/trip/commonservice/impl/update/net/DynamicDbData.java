/*
 * Request sends the business types, a database version, a platform code and an app version under a
 * fixed API name. Response's data is a DynamicDbResponse holding SQL text and an update flag. The
 * outer class only groups the three nested types.
 */
package com.taobao.trip.commonservice.impl.update.net;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DynamicDbData implements Serializable {

    public static class DynamicDbResponse implements Serializable {

        /**
         * The server's SQL text, stored as given; nothing in this class runs, checks or splits it,
         * and it is null until set.
         */
        private String sqlText;
        /**
         * Defaults to false, so a reply that never sets the flag reads as no update needed.
         */
        private boolean needUpdate;

        public String getSqlText() {
            return sqlText;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setSqlText(String sqlText) {
            this.sqlText = sqlText;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }
    }

    /** Asks whether the basic-data tables of the given businesses are behind dbVersion. */
    public static class Request implements IMTOPDataObject {
        /**
         * Fixed API name and version; the call needs neither encoding nor a login session.
         */
        public String API_NAME = "mtop.trip.common.dynamic.db";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        /**
         * One string rather than a list, so several business types must be joined by the caller
         * before sending.
         */
        private String bizTypes;
        private String dbVersion;
        /**
         * A plain int code, 0 until setPlatform is called.
         */
        private int platform;
        private String appVersion;

        public String getBizTypes() {
            return bizTypes;
        }

        public void setBizTypes(String bizTypes) {
            this.bizTypes = bizTypes;
        }

        public String getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(String dbVersion) {
            this.dbVersion = dbVersion;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }

    public static class Response extends BaseOutDo implements Serializable {
        private DynamicDbResponse data;

        public void setData(DynamicDbResponse data) {
            this.data = data;
        }

        @Override
        public DynamicDbResponse getData() {
            return data;
        }
    }
}
