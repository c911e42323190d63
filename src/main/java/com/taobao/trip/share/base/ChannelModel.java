package com.taobao.trip.share.base;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ChannelModel implements Serializable {

    private String icon;
    private String title;
    private List<String> types;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTypes() {
        return types;
    }
}
