// Stand-in for OSSBucket from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    private final String bucketName;
    private final String bucketHostId;
    private String cdnAccelerateHostIdValue;

    public OSSBucket(String bucketName, String bucketHostId) {
        this.bucketName = bucketName;
        this.bucketHostId = bucketHostId;
    }
    public String getBucketHostId() {
        return bucketHostId;
    }
    public String getBucketName() {
        return bucketName;
    }
    public void setCdnAccelerateHostId(String a0) {
        this.cdnAccelerateHostIdValue = a0;
    }
}
