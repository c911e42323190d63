/*
 * Carries the temporary credentials of the wtcl bucket: key id and secret, security token, bucket,
 * endpoint and expiry text.
 */
package com.taobao.trip.commonservice.utils.oss.wtcl;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OssSTSWctlToken implements Serializable {

    private String accessKeyId;
    /**
     * Typed Object rather than String, and, like every field here, only readable: this class has
     * no setters.
     */
    private Object accessKeySecret;
    private String bucket;
    private String endpoint;
    private String expiration;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public Object getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
