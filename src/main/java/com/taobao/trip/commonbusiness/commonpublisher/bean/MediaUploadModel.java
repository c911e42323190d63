package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MediaUploadModel implements Serializable {

    public String height;
    public boolean isVideoUploading;
    public String localFilePath;
    public int progress;
    public String recordTime;
    public int state;
    public int type;
    public String uploadedUrl;
    public String uploadedVideoUrl;
    public String videoPath;
    public String videoRecordTime;
    public String videoUri;
    public String width;

    public MediaUploadModel() {
    }

    /** A local image or video file to upload. */
    public MediaUploadModel(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
