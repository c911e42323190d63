/*
 * Maps channel names to share app objects and supplies the default channel lists. createShareApp
 * builds an SMS app for "sms" or a copy app for "copy". It returns the app only when that app
 * accepts the given bundle. Any other name gives null. The two list methods return the single
 * "sms" or "copy" channel, or nothing when options are hidden.
 */
package com.taobao.trip.share.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.shareapp_new.CopyShareApp;
import com.taobao.trip.share.ui.shareapp_new.NewShareApp;
import com.taobao.trip.share.ui.shareapp_new.SMSShareApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NEW分享渠道创建工厂
 */
public class ShareAppFactory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 分享渠道转化成 ShareApp对象
     */
    public static NewShareApp createShareApp(String shareChannel, Bundle shareBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (NewShareApp) iSurgeon.surgeon$dispatch("1", new Object[]{shareChannel, shareBean});
        }
        // Returning early on an empty or null channel also keeps null out of the string switch,
        // which would throw on it.
        if (TextUtils.isEmpty(shareChannel)) {
            return null;
        }

        NewShareApp app = null;
        switch (shareChannel) {
            case "sms":
                app = new SMSShareApp();
                break;
            case "copy":
                app = new CopyShareApp();
                break;
        }
        // An unknown channel leaves app null, and a known app whose isValid rejects the bundle
        // also yields null, so callers must null-check.
        return app != null && app.isValid(shareBean) ? app : null;
    }

    /**
     * 平台支持模式下的渠道类型
     */
    public static List<String> getDefaultChannels(boolean isHideOption) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (List) iSurgeon.surgeon$dispatch("2", new Object[]{isHideOption});
        }
        if (isHideOption) {
            // Hidden options give a new empty list here, while getCopyChannels gives null for the
            // same flag.
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so callers cannot add channels to it.
            return Arrays.asList("sms");
        }
    }

    /**
     * 平台支持模式下的渠道类型
     */
    public static List<String> getCopyChannels(boolean isHideOption) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (List) iSurgeon.surgeon$dispatch("3", new Object[]{isHideOption});
        }
        if (isHideOption) {
            return null;
        } else {
            return Arrays.asList("copy");
        }
    }
}
