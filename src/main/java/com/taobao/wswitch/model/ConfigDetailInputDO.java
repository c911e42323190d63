/*
 * Carries the parameters for a request that fetches one user's configuration: the requested groups
 * and the user token, plus optional receipt and appVersion. The interface name and version start
 * as per-instance defaults that callers may override through setters, and toString prints every
 * field.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询单个用户的配置信息，所需参数模型。
 * 
 */
public class ConfigDetailInputDO implements IMTOPDataObject {
    // 单个用户的配置信息API，包含接口名字和接口版本号。
    private String API_NAME = "mtop.auks.mc.synconfig"; // 接口名字
    private String VERSION  = "1.0"; // 版本号

    private String groups; // 想要请求的配置名字
    private String atoken; // 传递进来的用户token
    /**
     * Neither field has a constructor parameter, so both stay null until their setters run.
     */
    private String receipt;
    private String appVersion;

    /**
     * The only constructor, so groups and atoken are supplied whenever an instance is created,
     * although null is accepted for either.
     */
    public ConfigDetailInputDO(String groups, String atoken) {
        this.groups = groups;
        this.atoken = atoken;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAtoken() {
        return atoken;
    }

    public String getGroups() {
        return groups;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getVERSION() {
        return VERSION;
    }

    /**
     * Changes only this instance; other instances keep the default interface name.
     */
    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ConfigDetailInputDO{").append("API_NAME='").append(API_NAME).append('\'')
            .append(", VERSION='").append(VERSION).append('\'').append(", groups='").append(groups).append('\'')
            .append(", atoken='").append(atoken).append('\'').append(", receipt='").append(receipt).append('\'')
            .append(", appVersion='").append(appVersion).append('\'').append('}').toString();
    }
}
