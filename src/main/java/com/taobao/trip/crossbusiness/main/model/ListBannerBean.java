package com.taobao.trip.crossbusiness.main.model;

import java.io.Serializable;

/**
 * Data of ListBannerBean as the server sends it; fields are read by name.
 */
public class ListBannerBean implements Serializable {
    public String bgImage;
    public String desc;
    public String target;
    public String title;
}
