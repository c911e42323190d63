// Stand-in for OSSBucket from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    private String cdnAccelerateHostIdValue;
    public String getBucketHostId() {
        return null;
    }
    public Object getBucketName() {
        return null;
    }
    public void setCdnAccelerateHostId(String a0) {
        this.cdnAccelerateHostIdValue = a0;
    }
}
