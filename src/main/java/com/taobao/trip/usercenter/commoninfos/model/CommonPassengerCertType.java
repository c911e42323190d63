package com.taobao.trip.usercenter.commoninfos.model;

/**
 * The identity documents a passenger can be saved with: the code the server uses and the name
 * shown.
 */
public enum CommonPassengerCertType {
    IDCARD("0", "身份证"),
    PASSPORT("1", "护照"),
    HK_MACAO_PASS("4", "港澳通行证"),
    TAIWAN_PASS("5", "台湾通行证"),
    HOME_RETURN_PERMIT("7", "回乡证"),
    TAIWAN_COMPATRIOT("8", "台胞证");
    private final String certType;
    private final String certName;

    CommonPassengerCertType(String certType, String certName) {
        this.certType = certType;
        this.certName = certName;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertName() {
        return certName;
    }
}
