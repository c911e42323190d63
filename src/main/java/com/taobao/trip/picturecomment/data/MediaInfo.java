package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of MediaInfo as the server sends it; fields are read by name.
 */
public class MediaInfo implements Serializable {
    public int canZoom;
    public String tagIds;
    public String url;

    public int getCanZoom() {
        return canZoom;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getUrl() {
        return url;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
