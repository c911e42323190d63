/*
 * A wrapper whose dataValue holds a certificate number, issuing country and expiry date; the
 * underscore names must match the server's keys as they are.
 */
package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;

/**
 * Data of UserCenterOcrPassportModel as the server sends it; fields are read by name.
 */
public class UserCenterOcrPassportModel implements Serializable {
    public DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean implements Serializable {
        public String cert_issue_country;
        public String cert_no;
        /**
         * Kept as the raw string; nothing here parses it into a date.
         */
        public String expiry_date;

        public String getCert_issue_country() {
            return cert_issue_country;
        }

        public String getCert_no() {
            return cert_no;
        }

        public String getExpiry_date() {
            return expiry_date;
        }
    }
}
