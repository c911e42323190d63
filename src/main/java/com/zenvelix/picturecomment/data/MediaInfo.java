package com.zenvelix.picturecomment.data;

import java.io.Serializable;

/**
 * A picked picture or video: its path or URL and its media type.
 */
public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String mediaType;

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
}
