package com.taobao.trip.share.base;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ShareConfigBean implements Serializable {

    private Map<String, ChannelModel> channelConfigs;
    private List<String> channels;
    private List<String> subChannels;
    private String middleUrl;

    public Map<String, ChannelModel> getChannelConfigs() {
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
