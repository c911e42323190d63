/*
 * Reads the clipboard once per installation and, if it holds a share payload, opens the page link
 * it carries. handleFirstInstall checks and sets a boolean in the "share_preferences" store, then
 * passes the clipboard text to parseSharePayload, which splits "appId;scheme;from" into {scheme,
 * from}. openFirstInstallScheme navigates to the scheme and records a success or failure tracking
 * event; on success it also hands from and scheme to DataGateway and clears the clipboard. Each
 * method first checks $surgeonFlag and, when it supports that method's index string, forwards the
 * arguments there and skips its own body.
 */
package com.taobao.trip.share.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.share.ZenvelixShareTrackHelper;
import com.taobao.trip.share.ui.shareclipboard.Utils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.TwoEntryMap;

public class FirstInstallHelper {

    /**
     * When set and reporting support for an index, it takes over every method that checks that
     * index; the methods here use distinct index strings from "1" to "5".
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Parses "taobaotravel;scheme;from" into {scheme, from}.
     */
    private static String[] parseSharePayload(String payload) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("2", new Object[]{payload});
        }
        String scheme = null;
        String from = null;
        if (!TextUtils.isEmpty(payload)) {
            String[] items = payload.split(";");
            if (items.length >= 2) {
                String appId = items[0];
                if ("taobaotravel".equals(appId)) {
                    if (!TextUtils.isEmpty(items[1])) {
                        scheme = items[1];
                    }
                    if (items.length > 2) {
                        from = items[2];
                    }
                }
            }
        }
        // Always a two-element array, so callers can read [0] and [1] without checking the length.
        return new String[]{scheme, from};
    }

    private static void openFirstInstallScheme(Context context, String scheme, String from) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{context, scheme, from});
            return;
        }
        if (!TextUtils.isEmpty(scheme)) {
            boolean isSuccess = UniApi.getNavigator().openPage(context, scheme, null);
            if (isSuccess) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{from, scheme});
                } else {
                    // The success event carries the invoke type, the source, the opened url, and
                    // extra share parameters that addShareParams derives from the scheme.
                    HashMap trackParams = TwoEntryMap.createTwoEntryMap(3, "invokeBackType", "firstStartScheme", "from", from);
                    trackParams.put("url", scheme);
                    ZenvelixShareTrackHelper.addShareParams(trackParams, scheme);
                    UniApi.getUserTracker().trackCommitEvent("first_install_jump", null, trackParams);
                }
                // These two steps run only after a successful open, so a failed navigation leaves
                // the clipboard payload in place.
                DataGateway.getInstance().setAfcIdByFirstInstallShare(from, scheme);
                Utils.clearClipboard(context);
            } else {
                if (InstrumentAPI.support($surgeonFlag, "5")) {
                    $surgeonFlag.surgeon$dispatch("5", new Object[]{scheme});
                } else {
                    HashMap trackParams = TwoEntryMap.createTwoEntryMap(2, "invokeBackType", "firstStartScheme", "url", scheme);
                    UniApi.getUserTracker().trackCommitEvent("first_install_jump_failed", null, trackParams);
                }
            }
        }
    }

    public static void handleFirstInstall(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        boolean isFirstInstall = false;
        SharedPreferences prefs = null;
        try {
            // A failed lookup is logged and ends the method, because prefs stays null.
            prefs = FSharedPreferences.getSharedPreferences("share_preferences");
        } catch (Throwable t) {
            UniApi.getLogger().e("FirstInstall", "something is error", t);
        }
        if (prefs == null) {
            return;
        }
        try {
            // A null context still uses up the once-per-install flag, so a later call with a real
            // context will not read the clipboard.
            if (context == null) {
                prefs.edit().putBoolean("taobaotravel", true).apply();
                return;
            }
            if (!prefs.getBoolean("taobaotravel", false)) {
                // The flag is written before the clipboard is read, so the check runs at most once
                // even if a later step throws.
                prefs.edit().putBoolean("taobaotravel", true).apply();
                CharSequence clipboard = Utils.getClipboardText(context);
                if (!TextUtils.isEmpty(clipboard)) {
                    // payload[0] is the scheme to open and payload[1] the source, which may be
                    // null.
                    String[] payload = parseSharePayload(clipboard.toString());
                    if (!TextUtils.isEmpty(payload[0])) {
                        if (DataGateway.getInstance().isOpenAppByLink()) {
                            //普通外链打开app时，不唤起分享携带的链接
                            Utils.clearClipboard(context);
                            return;
                        }
                        openFirstInstallScheme(context, payload[0], payload[1]);
                        //链接打开app时，不执行 首刷app执行首页策略
                        DataGateway.getInstance().executeHomeStrategy(context, isFirstInstall);
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception from clipboard access, navigation or tracking still marks the install
            // as handled; it is only logged.
            prefs.edit().putBoolean("taobaotravel", true).apply();
            UniApi.getLogger().e("FirstInstall", "something is error", t);
        }
    }
}
