/*
 * Carries the temporary credentials the token call returns: a bucket name, expiry text, a security
 * token and a temporary key pair. Each field has a getter, and nothing here checks or derives any
 * value.
 */
package com.taobao.trip.commonservice.utils.oss;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OssSTSToken implements Serializable {

    private String bucketName;
    /**
     * Kept as the server's text; no parsing or expiry check happens here.
     */
    private String expiration;
    private String randomKey;
    private String securityToken;
    /**
     * The temporary key id and secret are used together with securityToken; each is a plain String
     * and null until set.
     */
    private String tmpAccessKeyId;
    private String tmpAccessKeySecret;

    public String getBucketName() {
        return bucketName;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getTmpAccessKeyId() {
        return tmpAccessKeyId;
    }

    public String getTmpAccessKeySecret() {
        return tmpAccessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTmpAccessKeyId(String tmpAccessKeyId) {
        this.tmpAccessKeyId = tmpAccessKeyId;
    }

    public void setTmpAccessKeySecret(String tmpAccessKeySecret) {
        this.tmpAccessKeySecret = tmpAccessKeySecret;
    }
}
