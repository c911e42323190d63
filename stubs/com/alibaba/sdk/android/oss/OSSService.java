// Stand-in for OSSService from the maker's SDK (com.alibaba.sdk.android.oss): only the members the app calls.
package com.alibaba.sdk.android.oss;

/**
 * Stores each setting it is given in its own field and never reads any back, except the default
 * host id, which getOssBucket passes to every new bucket; getOssFile simply wraps the bucket and
 * key in a new OSSFile.
 */
public class OSSService {
    private android.content.Context applicationContextValue;
    private com.alibaba.sdk.android.oss.model.StsTokenGetter globalDefaultStsTokenGetterValue;
    private long customStandardTimeWithEpochSecValue;
    private com.alibaba.sdk.android.oss.model.ClientConfiguration clientConfigurationValue;
    private com.alibaba.sdk.android.oss.model.AccessControlList globalDefaultACLValue;
    private com.alibaba.sdk.android.oss.model.AuthenticationType authenticationTypeValue;
    private String globalDefaultHostIdValue;
    public void setApplicationContext(android.content.Context a0) {
        this.applicationContextValue = a0;
    }
    public void setGlobalDefaultStsTokenGetter(com.alibaba.sdk.android.oss.model.StsTokenGetter a0) {
        this.globalDefaultStsTokenGetterValue = a0;
    }
    public void setCustomStandardTimeWithEpochSec(long a0) {
        this.customStandardTimeWithEpochSecValue = a0;
    }
    public void setClientConfiguration(com.alibaba.sdk.android.oss.model.ClientConfiguration a0) {
        this.clientConfigurationValue = a0;
    }
    public com.alibaba.sdk.android.oss.storage.OSSFile getOssFile(com.alibaba.sdk.android.oss.storage.OSSBucket a0, String a1) {
        return new com.alibaba.sdk.android.oss.storage.OSSFile(a0, a1);
    }
    public com.alibaba.sdk.android.oss.storage.OSSBucket getOssBucket(String a0) {
        return new com.alibaba.sdk.android.oss.storage.OSSBucket(a0, globalDefaultHostIdValue);
    }
    public void setGlobalDefaultACL(com.alibaba.sdk.android.oss.model.AccessControlList a0) {
        this.globalDefaultACLValue = a0;
    }
    public void setAuthenticationType(com.alibaba.sdk.android.oss.model.AuthenticationType a0) {
        this.authenticationTypeValue = a0;
    }
    public void setGlobalDefaultHostId(String a0) {
        this.globalDefaultHostIdValue = a0;
    }
}
