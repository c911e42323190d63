package com.taobao.trip.scancode.ui.bean;

import java.io.Serializable;

/**
 * Data of TitleConfigBean as the server sends it; fields are read by name.
 */
public class TitleConfigBean implements Serializable {
    public int height;
    public String picUrl;
    public String text;
    public String url;
    public int width;

    public int getHeight() {
        return height;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
