// Stand-in for NormalDataObject from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class NormalDataObject {
    protected final OSSBucket bucket;
    protected final String objectKey;

    public NormalDataObject(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    // A signed address needs the storage service's credentials, which this stand-in never has.
    public String getResourceURL(String a0, int a1) {
        return null;
    }
}
