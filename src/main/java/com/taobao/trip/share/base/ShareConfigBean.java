package com.taobao.trip.share.base;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ShareConfigBean implements Serializable {

    private Object channelConfigs;
    private List<String> channels;
    private List<String> subChannels;
    private String middleUrl;

    public Object getChannelConfigs() {
        return channelConfigs;
    }

    public List<String> getChannels() {
        return channels;
    }

    public List<String> getSubChannels() {
        return subChannels;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }
}
