package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PhotoSelectJumpInfo as the server sends it; fields are read by name.
 */
public class PhotoSelectJumpInfo implements Serializable {
    public String jumpH5Url;

    public String getJumpH5Url() {
        return jumpH5Url;
    }
}
