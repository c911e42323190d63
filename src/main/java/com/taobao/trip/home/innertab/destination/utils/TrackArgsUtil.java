/*
 * Merges business arguments into the trackInfo string of a tracking JSON object. trackInfo is an
 * &-separated list of key=value pairs, and its bizArgs pair holds a URL-encoded JSON object.
 * mergeBizArgs decodes any existing bizArgs pair, lays the new keys over it, re-encodes it and
 * rebuilds the string with the UTF-8 URL helpers below.
 */
package com.taobao.trip.home.innertab.destination.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TrackArgsUtil {

    /**
     * Mutates and returns trackRawData itself, creating a new object only when it is null; with
     * null bizArgs the input is returned untouched, even if it is null. If an exception is caught,
     * trackInfo keeps its old value.
     */
    public static JSONObject mergeBizArgs(JSONObject trackRawData, JSONObject bizArgs) {
        if (bizArgs == null) {
            return trackRawData;
        }
        JSONObject trackingResult = trackRawData == null ? new JSONObject() : trackRawData;
        try {
            String rawTrackInfo = trackingResult.getString("trackInfo");
            if (rawTrackInfo == null || rawTrackInfo.isEmpty()) {
                // With no trackInfo, bizArgs {"k":"v"} gives trackInfo
                // bizArgs=%7B%22k%22%3A%22v%22%7D.
                trackingResult.put("trackInfo", "bizArgs=" + urlEncode(JSON.toJSONString(bizArgs)));
            } else {
                String[] splitArgs = rawTrackInfo.split("&");
                // Used only as a flag that marks whether any pair was merged, so that bizArgs is
                // appended only when none was.
                AtomicReference<Boolean> hasBizArgs = new AtomicReference<>(false);
                List<String> newTrackInfos = new ArrayList<>();
                for (String item : splitArgs) {
                    // The whole pair is decoded, the prefix stripped and the new keys put over the
                    // old, so new values win: old {"a":1,"k":"x"} with {"k":"v"} gives
                    // {"a":1,"k":"v"}. If decoding or parsing fails, the pair is rebuilt from
                    // bizArgs alone.
                    if (item.startsWith("bizArgs=")) {
                        String rawBizArgs = urlDecode(item);
                        JSONObject trackInfoObject = new JSONObject();
                        try {
                            if (null != rawBizArgs) {
                                trackInfoObject = JSON.parseObject(rawBizArgs.substring("bizArgs=".length()));
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e("TrackArgsUtil", "error: " + e);
                        }
                        trackInfoObject.putAll(bizArgs);
                        hasBizArgs.set(true);
                        newTrackInfos.add("bizArgs=" + urlEncode(JSON.toJSONString(trackInfoObject)));
                    } else {
                        newTrackInfos.add(item);
                    }
                }
                // Without an existing pair, bizArgs is appended at the end, e.g. a=1 becomes
                // a=1&bizArgs=...; the other pairs keep their order.
                if (!hasBizArgs.get()) {
                    newTrackInfos.add("bizArgs=" + urlEncode(JSON.toJSONString(bizArgs)));
                }
                StringBuilder trackInfoBuilder = new StringBuilder();
                Iterator<String> infoIterator = newTrackInfos.iterator();
                while (infoIterator.hasNext()) {
                    String info = infoIterator.next();
                    trackInfoBuilder.append(info);
                    if (infoIterator.hasNext()) {
                        trackInfoBuilder.append("&");
                    }
                }
                trackingResult.put("trackInfo", trackInfoBuilder.toString());
            }
        } catch (Exception e) {
            UniApi.getLogger().e("TrackArgsUtil", "build biz args error");
        }
        return trackingResult;
    }

    /**
     * Returns null or empty input unchanged, and null if decoding throws.
     */
    private static String urlDecode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String decodeStr = null;
        try {
            decodeStr = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // 解码失败时返回 null
        }
        return decodeStr;
    }

    /**
     * Returns null or empty input unchanged, and null if encoding throws; URLEncoder turns spaces
     * into +.
     */
    public static String urlEncode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // 编码失败时返回 null
        }
        return encodeStr;
    }
}
