/*
 * A process-wide singleton that builds and keeps the list of share apps for the current share.
 * loadShareApps wraps collectShareApps, which matches requested channels against the configured
 * ones, creates apps through ShareAppFactory, lets each app parse the Bundle and stores them in
 * shareApps. findAppByChannel later searches that same list by share type. Because the list object
 * is cleared and reused on each load, earlier callers that still hold it see the new contents.
 */
package com.taobao.trip.share.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.base.ShareAppFactory;
import com.taobao.trip.share.base.TripShareConfigCenter;
import com.taobao.trip.share.ui.shareapp_new.NewShareApp;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class ShareServiceHelper {

    /**
     * Created lazily by getInstance on first use.
     */
    private static ShareServiceHelper sInstance;
    /**
     * Null until the first collectShareApps completes; after that, the same instance is cleared
     * and refilled on every load, with main apps first and sub apps after them.
     */
    private List<NewShareApp> shareApps;

    private static transient ISurgeon $surgeonFlag;

    private ShareServiceHelper() {
    }

    private void addAllApps(List<NewShareApp> collector, List<NewShareApp> newShareApps) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, collector, newShareApps});
            return;
        }
        // Null lists are ignored; this happens when createShareApps received no channels.
        if (collector == null || newShareApps == null) {
            return;
        }
        // If addAll fails, the failure is logged and the collector keeps whatever it already held.
        try {
            collector.addAll(newShareApps);
        } catch (Exception e) {
            UniApi.getLogger().e("Share", e);
        }
    }

    private List<NewShareApp> createShareApps(List<String> channels, Bundle args) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (List<NewShareApp>) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, channels, args});
        }
        // Returns null for no channels, but an empty list when the factory rejects every channel.
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        List<NewShareApp> newApps = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            String channel = channels.get(i);
            // The factory may return null for a channel; such channels are skipped, so the result
            // can be shorter than the input.
            NewShareApp app = ShareAppFactory.createShareApp(channel, args);
            if (app != null) {
                newApps.add(app);
            }
        }
        return newApps;
    }

    public static ShareServiceHelper getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ShareServiceHelper) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        if (sInstance == null) {
            sInstance = new ShareServiceHelper();
        }
        return sInstance;
    }

    /**
     * 收集分享数据
     */
    private List<NewShareApp> collectShareApps(Bundle args) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List<NewShareApp>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, args});
        }
        // The config is loaded first because hasChannel, hasSubChannel, getChannels and
        // getSubChannels below read it.
        TripShareConfigCenter.getInstance().loadConfig();
        List<String> configChannels = new ArrayList<>();
        List<String> configSubChannels = new ArrayList<>();
        List<String> argsChannels = null;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            argsChannels = (List<String>) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, args});
        } else {
            if (args != null && args.containsKey("channels")) {
                try {
                    // Any failure here is logged and leaves argsChannels null, which counts as no
                    // requested channels.
                    argsChannels = args.getStringArrayList("channels");
                } catch (Exception e) {
                    UniApi.getLogger().e("Share", e);
                }
            }
        }
        // Each requested channel goes to the main list if it is configured as a channel, otherwise
        // to the sub list if it is a sub channel, otherwise it is dropped. For example, requesting
        // [A,B,C] with A main, B sub and C neither gives main [A] and sub [B].
        if (argsChannels != null && !argsChannels.isEmpty()) {
            for (int i = 0; i < argsChannels.size(); i++) {
                String channel = argsChannels.get(i);
                if (TripShareConfigCenter.getInstance().hasChannel(channel)) {
                    configChannels.add(channel);
                } else if (TripShareConfigCenter.getInstance().hasSubChannel(channel)) {
                    configSubChannels.add(channel);
                }
            }
        }
        // Each list falls back on its own, from requested to configured to factory defaults. So a
        // request naming only sub channels still gets the configured main channels.
        if (configChannels.isEmpty()) {
            configChannels = TripShareConfigCenter.getInstance().getChannels();
        }
        if (configChannels == null || configChannels.isEmpty()) {
            configChannels = ShareAppFactory.getDefaultChannels(false);
        }
        List<NewShareApp> newApps = createShareApps(configChannels, args);
        if (configSubChannels.isEmpty()) {
            configSubChannels = TripShareConfigCenter.getInstance().getSubChannels();
        }
        if (configSubChannels == null || configSubChannels.isEmpty()) {
            configSubChannels = ShareAppFactory.getCopyChannels(false);
        }
        List<NewShareApp> newSubApps = createShareApps(configSubChannels, args);
        //解析参数
        applyBundleToApps(newApps, args);
        applyBundleToApps(newSubApps, args);

        // Reusing the existing list rather than replacing it keeps references held by earlier
        // callers pointing at the current apps.
        if (shareApps != null) {
            shareApps.clear();
        } else {
            shareApps = new ArrayList<>();
        }

        this.addAllApps(shareApps, newApps);
        this.addAllApps(shareApps, newSubApps);
        // Returns the shared field itself, not a copy.
        return shareApps;
    }

    /**
     * 处理参数
     */
    private void applyBundleToApps(List<NewShareApp> apps, Bundle args) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, apps, args});
            return;
        }
        if (apps == null) {
            return;
        }
        for (NewShareApp app : apps) {
            if (app == null) {
                continue;
            }
            app.parseArguments(args);
        }
    }



    public NewShareApp findAppByChannel(String channel) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (NewShareApp) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, channel});
        }
        if (shareApps == null) {
            return null;
        }
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        // The first match in list order wins, so main apps are searched before sub apps.
        for (int i = 0, len = shareApps.size(); i < len; i++) {
            NewShareApp app = shareApps.get(i);
            if (app == null) {
                continue;
            }
            if (TextUtils.equals(app.getShareType(), channel)) {
                return app;
            }
        }
        return null;
    }


    /**
     * 初始化分享渠道
     */
    public List<NewShareApp> loadShareApps(Bundle args) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<NewShareApp>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, args});
        }
        try {
            // Any exception from config, factory or argument parsing is logged and turns into a
            // null result.
            return collectShareApps(args);
        } catch (Exception e) {
            UniApi.getLogger().e("Share", e);
        }
        return null;
    }
}
