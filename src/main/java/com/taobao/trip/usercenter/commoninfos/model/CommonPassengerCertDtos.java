package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;

/**
 * Data of CommonPassengerCertDtos as the server sends it; fields are read by name.
 */
public class CommonPassengerCertDtos implements Serializable {
    public String certType;
    public String desensitizedCertNum;
    public String vaildStatus;

    public String getCertType() {
        return certType;
    }

    public String getDesensitizedCertNum() {
        return desensitizedCertNum;
    }

    public String getVaildStatus() {
        return vaildStatus;
    }
}
