/*
 * Holds the share configuration as a lazily created single instance. loadConfig reads the
 * "message" string of the "trip-share-common" config namespace and parses it into a
 * ShareConfigBean. Until that succeeds, the lookups fall back to null, false, an empty string or,
 * for type support, true. The query methods answer channel and sub-channel membership and give
 * per-channel icon, title and supported types, and setMiddleUrl writes into the loaded bean. The
 * short-URL switch is read live from the config service on each call, apart from the bean.
 */
package com.taobao.trip.share.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * 分享配置中心
 */
public class TripShareConfigCenter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TripShareConfigCenter instance;

    /**
     * Null until loadConfig succeeds. If parsing throws, the assignment is skipped and any earlier
     * value is kept.
     */
    private ShareConfigBean config;

    public static TripShareConfigCenter getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (TripShareConfigCenter) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new TripShareConfigCenter();
        }
        return instance;
    }

    public void loadConfig() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        try {
            ISurgeon configSurgeon = $surgeonFlag;
            // Hook id "4" can supply the raw string instead of the config service, whose default
            // here is an empty string.
            config = JSON.parseObject(InstrumentAPI.support(configSurgeon, "4")
                    ? (String) configSurgeon.surgeon$dispatch("4", new Object[]{this, "message"})
                    : UniApi.getConfigService().getString("trip-share-common", "message", ""), ShareConfigBean.class);
        } catch (Exception e) {
            UniApi.getLogger().e("ShareConfig", e);
        }
    }

    public List<String> getChannels() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (List) iSurgeon.surgeon$dispatch("12", new Object[]{this});
        }
        ShareConfigBean shareConfigBean = config;
        if (shareConfigBean != null) {
            return shareConfigBean.getChannels();
        }
        return null;
    }

    public List<String> getSubChannels() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (List) iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
        ShareConfigBean shareConfigBean = config;
        if (shareConfigBean != null) {
            return shareConfigBean.getSubChannels();
        }
        return null;
    }

    public boolean hasChannel(String channel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("14", new Object[]{this, channel})).booleanValue();
        }
        ShareConfigBean shareConfigBean = config;
        // A missing config or channel list means no channel counts as enabled.
        if (shareConfigBean == null || shareConfigBean.getChannels() == null) {
            return false;
        }
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // A plain list contains check, so the match is exact and case-sensitive.
        return config.getChannels().contains(channel);
    }

    public boolean hasSubChannel(String channel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("15", new Object[]{this, channel})).booleanValue();
        }
        ShareConfigBean shareConfigBean = config;
        if (shareConfigBean == null || shareConfigBean.getSubChannels() == null) {
            return false;
        }
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return config.getSubChannels().contains(channel);
    }

    public boolean isShortUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        // Not taken from the loaded bean. Defaults to enabled when the "trip-share" key is absent.
        return UniApi.getConfigService().getBoolean("trip-share", "xCodeShortUrlSwitch", true);
    }

    /**
     * Shared by the icon, title and type lookups. Returns null when the config, its channel map or
     * the channel name is missing.
     */
    private ChannelModel getChannelModel(String channel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (ChannelModel) iSurgeon.surgeon$dispatch("5", new Object[]{this, channel});
        }
        ShareConfigBean shareConfigBean = config;
        if (shareConfigBean != null && shareConfigBean.getChannelConfigs() != null) {
            if (TextUtils.isEmpty(channel)) {
                return null;
            }
            return config.getChannelConfigs().get(channel);
        }
        return null;
    }

    public String getChannelIcon(String channel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this, channel});
        }
        ChannelModel channelModel = getChannelModel(channel);
        if (channelModel != null) {
            return channelModel.getIcon();
        }
        // Returns an empty string rather than null when the channel has no entry, so callers can
        // use the result directly.
        return "";
    }

    public String getChannelTitle(String channel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this, channel});
        }
        ChannelModel channelModel = getChannelModel(channel);
        if (channelModel != null) {
            return channelModel.getTitle();
        }
        return "";
    }

    public void setMiddleUrl(String middleUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, middleUrl});
        } else if (config == null) {
        } else {
            // Calls made before a config is loaded, and empty URLs, are ignored, so the current
            // value stays.
            if (TextUtils.isEmpty(middleUrl)) {
                return;
            }
            config.setMiddleUrl(middleUrl);
        }
    }

    public boolean isChannelTypeSupported(String channel, String shareType) {
        List<String> supportedTypes;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("9", new Object[]{this, channel, shareType})).booleanValue();
        }
        // Hook id "10" can supply just the type list while the rest of the check runs locally.
        if (InstrumentAPI.support(iSurgeon, "10")) {
            supportedTypes = (List) iSurgeon.surgeon$dispatch("10", new Object[]{this, channel});
        } else {
            ChannelModel model = getChannelModel(channel);
            supportedTypes = model != null ? model.getTypes() : null;
        }
        if (supportedTypes != null) {
            return supportedTypes.contains(shareType);
        }
        // A missing type list, or a channel with no config entry, counts as supported. For
        // example, a channel with types ["text"] asked about "image" gives false, but an unlisted
        // channel gives true.
        return true;
    }
}
