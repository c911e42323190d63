package com.taobao.trip.picturecomment.ui.models;

import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import java.io.Serializable;

/**
 * Data of PhotoUploadModel as the server sends it; fields are read by name.
 */
public class PhotoUploadModel implements Serializable {
    public String localPath;
    public String path;
    public String remoteUrl;
    public int status;
    public PhotoTask task;
    public String uploadedUrl;

    public PhotoUploadModel() {
    }

    /** A photo picked from path, not yet uploaded. */
    public PhotoUploadModel(String path) {
        this.path = path;
        this.localPath = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPath() {
        return path;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getStatus() {
        return status;
    }

    public PhotoTask getTask() {
        return task;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }
}
