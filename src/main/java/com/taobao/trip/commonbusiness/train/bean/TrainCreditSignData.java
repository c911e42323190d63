/*
 * Carries two agreement signature strings for a train credit sign step, one plain and one with the
 * 4H5 suffix, each held and returned unchanged by its accessors and null until set.
 */
package com.taobao.trip.commonbusiness.train.bean;

import java.io.Serializable;

public class TrainCreditSignData implements Serializable {

    private static final long serialVersionUID = 5511524996144431631L;
    private String agreementSignature;
    private String agreementSignature4H5;

    public String getAgreementSignature() {
        return agreementSignature;
    }

    public void setAgreementSignature(String agreementSignature) {
        this.agreementSignature = agreementSignature;
    }

    public String getAgreementSignature4H5() {
        return agreementSignature4H5;
    }

    public void setAgreementSignature4H5(String agreementSignature4H5) {
        this.agreementSignature4H5 = agreementSignature4H5;
    }
}
