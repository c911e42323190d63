package com.taobao.trip.picturecomment.ui.config;

import java.io.Serializable;

/**
 * Data of GridConfig as the server sends it; fields are read by name.
 */
public class GridConfig implements Serializable {
    public int is_show;
    public int type;

    public int getIs_show() {
        return is_show;
    }

    public int getType() {
        return type;
    }
}
