package com.zenvelix.picturecomment.data;

import java.io.Serializable;

/**
 * A picked picture or video: its path or URL and media type; for a video also its id, file,
 * cover, length and size. order is its place in the selection (-1 when not selected).
 */
public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    /** A picture unless set otherwise (videos are read as media_video). */
    private String mediaType = "media_photo";
    private String tagIds;
    private String coverImage;
    private String videoURL;
    private int videoId;
    private int duration;
    private long size;
    private String gps_info;
    private String produce_time;

    public int order = -1;
    public boolean isChecked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /** Length of a video, in ms. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getGps_info() {
        return gps_info;
    }

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public String getProduce_time() {
        return produce_time;
    }

    public void setProduce_time(String produce_time) {
        this.produce_time = produce_time;
    }
}
