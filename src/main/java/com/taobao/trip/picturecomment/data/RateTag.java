package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of RateTag as the server sends it; fields are read by name.
 */
public class RateTag implements Serializable {
    public String tagDesc;
    public String tagId;
    public String tagName;

    public String getTagDesc() {
        return tagDesc;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
