package com.taobao.trip.picturecomment.ui.config;

import java.io.Serializable;

/**
 * Data of GridConfig as the server sends it; fields are read by name.
 */
public class GridConfig implements Serializable {
    public int is_show;
    public int type;

    public GridConfig() {
    }

    public GridConfig(int type, int isShow) {
        this.type = type;
        this.is_show = isShow;
    }

    /** Configs of the same section type and shown flag are equal (the list looks sections up so). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GridConfig)) {
            return false;
        }
        GridConfig other = (GridConfig) o;
        return type == other.type && is_show == other.is_show;
    }

    @Override
    public int hashCode() {
        return 31 * type + is_show;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getType() {
        return type;
    }
}
