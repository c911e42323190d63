/*
 * Holds one set of temporary storage credentials together with a host, a random key and a flag
 * saying whether setup succeeded. Each field has a getter and a setter, and nothing here checks or
 * derives any value.
 */
package com.taobao.trip.commonservice.utils.oss;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OssSTSInfo implements Serializable {

    private String accessKeyId;
    /**
     * Typed Object rather than String, so callers must convert it before using it as a string.
     */
    private Object accessKeySecret;
    private String bucketNameSTS;
    /**
     * The expiry is kept as text; nothing here parses it or tells whether it has passed.
     */
    private String expiration;
    private String host;
    private String randomKey;
    private String securityToken;
    /**
     * False until setInitSuccess(true) is called, so a fresh instance reads as not initialised.
     */
    private boolean initSuccess;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public Object getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucketNameSTS() {
        return bucketNameSTS;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getHost() {
        return host;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(Object accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucketNameSTS(String bucketNameSTS) {
        this.bucketNameSTS = bucketNameSTS;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
