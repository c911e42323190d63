/*
 * Builds and sends tracking events for share clicks and for returns into the app through a share
 * password. The share id, whether passed directly or read from the shareId query parameter of a
 * URL, is reduced to the part before the first colon. parseShareId then splits that part into
 * channel and type at its last underscore. Both public tracking methods gather fields into a map,
 * add a bizArgs entry serialized from the fields gathered so far, and hand the map to UniApi's
 * user tracker.
 */
package com.taobao.trip.share;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.SingleEntryMap;
import app.util.StringPair;

import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ZenvelixShareTrackHelper {
    private static transient ISurgeon $surgeonFlag;

    private static Pair<String, String> parseShareId(Uri uri) {
        boolean lastPoint;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Pair) $surgeonFlag.surgeon$dispatch("4", new Object[]{uri});
        }
        // A missing or empty parameter gives null, so callers add no channel or type.
        String shareId = uri.getQueryParameter("shareId");
        Pair<String, String> result = null;
        if (TextUtils.isEmpty(shareId)) {
            return null;
        }
        // Only the text before the first colon is kept, e.g. "wechat_link:abc" becomes
        // "wechat_link".
        if (shareId.contains(":")) {
            shareId = shareId.split(":")[0];
        }
        // Splits at the last underscore: "wechat_link" gives ("wechat", "link"), "a_b_c" gives
        // ("a_b", "c"), and "qq" with no underscore gives ("qq", null).
        int underscoreIndex = shareId.lastIndexOf("_");
        if (underscoreIndex != -1) {
            lastPoint = true;
        } else {
            lastPoint = false;
        }
        if (lastPoint) {
            String channel = shareId.substring(0, underscoreIndex);
            String type = shareId.substring(underscoreIndex + 1);
            result = new Pair<>(channel, type);
        }
        if (!lastPoint) {
            return new Pair<>(shareId, null);
        }
        return result;
    }

    public static void addShareParams(Map<String, String> args, String uri) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{args, uri});
            return;
        }
        try {
            // An empty or null URI adds nothing to args; any exception while parsing is logged and
            // args keeps what was put so far.
            if (!TextUtils.isEmpty(uri)) {
                Uri returnUrl = Uri.parse(uri);
                Pair<String, String> sharePair = parseShareId(returnUrl);
                if (sharePair != null) {
                    args.put("channel", sharePair.first);
                    args.put("type", sharePair.second);
                }
                // Put even when the query parameter is absent, in which case the value is whatever
                // getQueryParameter returns.
                args.put("shareSpm", returnUrl.getQueryParameter("shareSpm"));
            }
        } catch (Exception exception) {
            UniApi.getLogger().e("ZenvelixShareTrackHelper", exception);
        }
    }

    public static void trackShareClick(View view, String shareId, String shareSpm, String channel, String shareType, String track, Map<String, String> extraProps) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{view, shareId, shareSpm, channel, shareType, track, extraProps});
            return;
        }
        Map<String, String> properties = SingleEntryMap.createMap(5, "fsharettid", "fliggysharesend.0000");
        if (!TextUtils.isEmpty(shareSpm)) {
            properties.put("shareSpm", shareSpm);
        }
        String realSpm = "";
        // The id before the first colon replaces shareId, e.g. "poster:123" becomes "poster"; a
        // null or empty shareId becomes "export_share".
        if (!TextUtils.isEmpty(shareId) && shareId.contains(":")) {
            String[] seperator = shareId.split(":");
            if (seperator != null && seperator.length >= 1) {
                realSpm = seperator[0];
            }
        }
        if (TextUtils.isEmpty(realSpm)) {
            shareId = TextUtils.isEmpty(shareId) ? "export_share" : shareId;
        } else {
            shareId = realSpm;
        }
        if (!TextUtils.isEmpty(channel)) {
            properties.put("channel", channel);
        }
        if (!TextUtils.isEmpty(shareType)) {
            properties.put("type", shareType);
        }
        if (!TextUtils.isEmpty(track)) {
            properties.put("track", track);
        }
        if (extraProps != null) {
            // Applied after the standard fields, so an extra entry with the same key overwrites
            // them.
            properties.putAll(extraProps);
        }
        // Serialized before the put, so bizArgs holds a JSON snapshot of every other property but
        // not itself.
        properties.put("bizArgs", JSON.toJSONString(properties));
        // shareId serves both as the control name and as the suffix of the spm string built from
        // the fixed prefix.
        UniApi.getUserTracker().uploadClickProps(view, shareId, properties, StringPair.concatPair("181.8952626.1.", shareId));
    }

    public static void trackShareBackFlow(String bizId, String passwordKey, String originPwd, String url) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{bizId, passwordKey, originPwd, url});
            return;
        }
        Map<String, String> args = SingleEntryMap.createMap(5, "invokeBackType", "password");
        if (!TextUtils.isEmpty(url)) {
            args.put("url", url);
        }
        // Runs after url is added, so channel, type and shareSpm come from that same URL's query
        // parameters.
        addShareParams(args, url);
        if (!TextUtils.isEmpty(passwordKey)) {
            // The key is stored under both spellings so either field name finds it.
            args.put("passwordKey", passwordKey);
            args.put("password_key", passwordKey);
        }
        if (!TextUtils.isEmpty(originPwd)) {
            args.put("origin_password", originPwd);
        }
        if (!TextUtils.isEmpty(bizId)) {
            args.put("bizId", bizId);
        }
        String encodedBiz = "";
        try {
            String bizJson = JSON.toJSONString(args);
            // The JSON of all fields gathered so far is URL-encoded as UTF-8. If encoding throws,
            // bizArgs is left as the empty string.
            encodedBiz = URLEncoder.encode(bizJson, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            UniApi.getLogger().w("ZenvelixShareTrackHelper", exception);
        }
        args.put("bizArgs", encodedBiz);
        // The same args map, including bizArgs, feeds both the commit event and the exposure
        // event.
        UniApi.getUserTracker().trackCommitEvent("share_back_flow", null, args);
        UniApi.getUserTracker().trackExposure("181.8953018.1.share_back_flow_exp", "Show_Password", "share_back_flow_exp", args);
    }
}
