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
    }
}
