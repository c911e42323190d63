/*
 * Describes one photo: its original path, the file path and URL used for upload, whether it is
 * checked, and metadata such as id, name, location and time. All fields are private and have
 * setters. Only originalPath, uploadFilePath, uploadUrl and checked have getters.
 */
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

    /**
     * These metadata fields have setters but no getters here, so they can be written but not read
     * back through this class.
     */
    private String id;
    private String latitude;
    private String longitude;
    private String name;
    private String photoTime;
    private String url;

    /**
     * Leaves every field null and checked false.
     */
    public PhotoModel() {
    }

    /** A photo at the path or URL. */
    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Sets the checked flag along with the path, so the photo starts either selected or not.
     */
    public PhotoModel(String originalPath, boolean checked) {
        this.originalPath = originalPath;
        this.checked = checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
