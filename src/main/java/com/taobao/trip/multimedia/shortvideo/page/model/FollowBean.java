package com.taobao.trip.multimedia.shortvideo.page.model;

import java.io.Serializable;

/**
 * Data of FollowBean as the server sends it; fields are read by name.
 */
public class FollowBean implements Serializable {
    public String code;
}
