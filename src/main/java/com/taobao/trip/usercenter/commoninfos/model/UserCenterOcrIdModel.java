package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;

/**
 * Data of UserCenterOcrIdModel as the server sends it; fields are read by name.
 */
public class UserCenterOcrIdModel implements Serializable {
    public DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean implements Serializable {
        public String cert_no;

        public String getCert_no() {
            return cert_no;
        }
    }
}
