// Stand-in for OSSFile from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class OSSFile {
    public Object getResourceURL() {
        return null;
    }
    public com.alibaba.sdk.android.oss.storage.TaskHandler downloadToInBackground(String a0, com.alibaba.sdk.android.oss.callback.GetFileCallback a1) {
        return null;
    }
    public void setUploadFilePath(String a0, String a1) {
    }
    public void ResumableUploadInBackground(com.alibaba.sdk.android.oss.callback.SaveCallback a0) {
    }
}
