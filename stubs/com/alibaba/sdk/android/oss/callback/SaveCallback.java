// Stand-in for SaveCallback from the maker's SDK (com.alibaba.sdk.android.oss.callback): only the members the app calls.
package com.alibaba.sdk.android.oss.callback;

public interface SaveCallback {
    void onSuccess(String objectKey);
    void onProgress(String objectKey, int byteCount, int totalSize);
    void onFailure(String bucketName, com.alibaba.sdk.android.oss.model.OSSException ossException);
}
