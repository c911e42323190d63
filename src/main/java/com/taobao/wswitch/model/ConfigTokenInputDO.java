/*
 * Carries the parameters for the token request: an interface name and version with per-instance
 * defaults, and the appVersion the caller sets.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取ConfigToken，所需参数模型。
 * 
 */
public class ConfigTokenInputDO implements IMTOPDataObject {
    // 获取token的API，包含接口名字和接口版本号。
    private String API_NAME   = "mtop.auks.mc.register";// 接口名字
    private String VERSION    = "1.0"; // 版本号
    /**
     * Starts as an empty string rather than null, so toString prints appVersion='' before
     * setAppVersion is called.
     */
    private String appVersion = "";

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ConfigTokenInputDO{").append("API_NAME='").append(API_NAME).append('\'')
            .append(", VERSION='").append(VERSION).append('\'').append(", appVersion='").append(appVersion).append('\'')
            .append('}').toString();
    }
}
