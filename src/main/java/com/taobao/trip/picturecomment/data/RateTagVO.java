package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of RateTagVO as the server sends it; fields are read by name.
 */
public class RateTagVO implements Serializable {
    public String dimensionId;
    public String tagId;
    public String tagName;

    public String getDimensionId() {
        return dimensionId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
