/*
 * Plain holder for the phone number shown in one-key login and a service URL, both private and
 * reached only through their getters and setters.
 */
package com.taobao.trip.login.model;

public class OnekeyLoginInfoModel {
    /**
     * Default until setServiceUrl replaces it.
     */
    private String serviceUrl = "zenvelix://transform_service_protal";
    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getSessionToken() {
        return null;
    }
}
