package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;

/**
 * Data of UserCenterOcrIdModel as the server sends it; fields are read by name.
 */
public class UserCenterOcrIdModel implements Serializable {
    public String dataValue;

    public String getDataValue() {
        return dataValue;
    }
}
