package com.taobao.trip.commonbusiness.upload;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PhotoModel implements Serializable {

    private String originalPath;
    private String uploadFilePath;
    private String uploadUrl;
    private boolean checked;

    public String getOriginalPath() {
        return originalPath;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
