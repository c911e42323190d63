/*
 * Merges extra business arguments into the "trackInfo" string of a tracking JSON object. That
 * string is an &-joined list of key=value pairs, and the business arguments are stored in it as
 * URL-encoded JSON under a bizArgs key. buildBizArgs does the merge, using encodeURL and decodeURL
 * for the encoding, and jsonToMap flattens a JSON object into a string map. Every method first
 * asks InstrumentAPI whether the $surgeonFlag hook takes its id and, if so, returns what
 * surgeon$dispatch gives instead of running its own body.
 */
package com.zenvelix.android.fliggyai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TrackArgsUtil {
    // 热修复分发入口，设置后方法调用转交给补丁处理
    private static transient ISurgeon $surgeonFlag;

    /**
     * Mutates and returns the given trackInfo; a null bizArgs returns trackInfo as it is, even
     * when null, while a null trackInfo gets a fresh object. Example:
     * "a=1&bizArgs=%7B%22x%22%3A1%7D" with bizArgs {"y":2} becomes "a=1&bizArgs=" followed by the
     * encoded JSON holding both x and y; keys in bizArgs overwrite equal keys already stored.
     */
    public static JSONObject buildBizArgs(JSONObject trackInfo, JSONObject bizArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{trackInfo, bizArgs});
        }
        if (bizArgs == null) return trackInfo;
        if (trackInfo == null) trackInfo = new JSONObject();
        try {
            String oldArgs = trackInfo.getString("trackInfo");
            if (oldArgs==null || oldArgs.isEmpty()) {
                trackInfo.put("trackInfo","bizArgs="+encodeURL(JSON.toJSONString(bizArgs)));
            } else {
                // String.split drops trailing empty parts, so "a=1&" yields only "a=1"; empty
                // parts in the middle are kept and written back.
                String[] trackArr = oldArgs.split("&");
                AtomicReference<Boolean> isUpdate = new AtomicReference<>(false);
                List<String> newArgsMap = new ArrayList<>();
                for (String keyVal:trackArr){
                    if (keyVal.startsWith("bizArgs=")){
                        // The whole token is decoded with its prefix, and the prefix is cut off
                        // afterwards; JSON that fails to parse is logged and the merge starts from
                        // an empty object.
                        String oldBizJson = decodeURL(keyVal);
                        JSONObject old = new JSONObject();
                        if (oldBizJson != null) {
                            try {
                                old = JSON.parseObject(oldBizJson.substring("bizArgs=".length()));
                            } catch (Exception e){
                                UniApi.getLogger().e("TrackArgsUtil", "error: "+e);
                            }
                        }
                        // Each bizArgs token in the string gets this merge, not only the first.
                        old.putAll(bizArgs);

                        isUpdate.set(true);
                        newArgsMap.add("bizArgs="+encodeURL(JSON.toJSONString(old)));
                    } else {
                        newArgsMap.add(keyVal);
                    }
                }
                // When no token matched, the new arguments are appended as the last pair.
                if (!isUpdate.get()){
                    newArgsMap.add("bizArgs="+encodeURL(JSON.toJSONString(bizArgs)));
                }
                StringBuilder newStr = new StringBuilder();
                Iterator<String> it = newArgsMap.iterator();
                while (it.hasNext()) {
                    newStr.append(it.next());
                    if (it.hasNext()) {
                        newStr.append("&");
                    }
                }
                trackInfo.put("trackInfo", newStr.toString());
            }
        } catch (Exception e) {
            // The "trackInfo" value is written only once the new string is complete, so a failure
            // before that leaves it as it was.
            UniApi.getLogger().e("TrackArgsUtil", "build biz args error");
        }
        return trackInfo;
    }

    public static Map<String,String> jsonToMap(JSONObject bizArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Map) surgeon.surgeon$dispatch("4", new Object[]{bizArgs});
        }
        // Returns a new HashMap, empty for null input; null values are left out and others are
        // stored through String.valueOf.
        Map<String,String> kvMap = new HashMap<>();
        if (bizArgs == null) return kvMap;
        for (String key:bizArgs.keySet()) {
            Object obj = bizArgs.get(key);
            if (obj != null) kvMap.put(key, String.valueOf(obj));
        }
        return kvMap;
    }

    /**
     * 以 UTF-8 对字符串进行 URL 编码，编码失败时返回 null。
     */
    public static String encodeURL(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{s});
        }
        // Null and empty input come back unchanged; URLEncoder writes a space as '+'.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        String ret = null;
        try {
            ret = URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // 编码失败时返回 null
        }
        return ret;
    }


    /**
     * 以 UTF-8 对字符串进行 URL 解码，解码失败时返回 null。
     */
    public static String decodeURL(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{s});
        }
        // Null and empty input come back unchanged; a malformed % escape counts as a failure, and
        // '+' decodes to a space.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        String ret = null;
        try {
            ret = URLDecoder.decode(s, "UTF-8");
        } catch (Exception ex) {
            // 解码失败时返回 null
        }
        return ret;
    }

}
