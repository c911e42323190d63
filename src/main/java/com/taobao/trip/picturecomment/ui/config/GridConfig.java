package com.taobao.trip.picturecomment.ui.config;

import java.io.Serializable;

/**
 * Data of GridConfig as the server sends it; fields are read by name.
 */
public class GridConfig implements Serializable {
    public String is_show;
    public String type;

    public String getIs_show() {
        return is_show;
    }

    public String getType() {
        return type;
    }
}
