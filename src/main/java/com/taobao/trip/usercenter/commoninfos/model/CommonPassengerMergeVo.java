package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CommonPassengerMergeVo as the server sends it; fields are read by name.
 */
public class CommonPassengerMergeVo implements Serializable {
    public String mergeDesc;
    public List<String> mergeFields;
    public String passengerNames;

    public String getMergeDesc() {
        return mergeDesc;
    }

    public List<String> getMergeFields() {
        return mergeFields;
    }

    public String getPassengerNames() {
        return passengerNames;
    }
}
