// Stand-in for OSSFile from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
// No storage service answers here: every transfer ends, on a background thread, in its callback's onFailure.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

public class OSSFile extends NormalDataObject {
    private String uploadFilePath;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey) {
        super(bucket, objectKey);
    }
    public String getResourceURL() {
        return null;
    }
    public TaskHandler downloadToInBackground(String a0, GetFileCallback a1) {
        new Thread(() -> a1.onFailure(bucket.getBucketName(),
                new OSSException("object storage service not available: " + objectKey))).start();
        return new TaskHandler();
    }
    public void setUploadFilePath(String a0, String a1) {
        this.uploadFilePath = a0;
        this.contentType = a1;
    }
    public void ResumableUploadInBackground(SaveCallback a0) {
        new Thread(() -> a0.onFailure(bucket.getBucketName(),
                new OSSException("object storage service not available: " + uploadFilePath))).start();
    }
}
