/*
 * Sends "prompt_event" records for dialogs and toasts through UniApi.g().trackCommitEvent.
 * trackDialogWithCode and trackToast each build a string map of message JSON, type, page, stage
 * and optional code and traceId. They pass it to fillTrackParams, which adds spmUrl and spmPre
 * from the "ut-map" bundle of a TrackContext, the static shid and a fixed spm. fillTrackParams
 * then calls appendFptBizArgs to merge filtered key(value) pairs from the fpt query parameter into
 * bizArgs. shid is shared by all events until setShid changes it.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户体验追踪打点
 */
public class ZenvelixBuyUserExperienceTracker {

    /**
     * Empty means no shid key is added; the value is static and shared by every event.
     */
    private static String shid = "";

    public static void setShid(String shid) {
        ZenvelixBuyUserExperienceTracker.shid = shid;
    }

    /**
     * With code, traceId and msgType all null, the stage is B2O, no code is sent and traceId comes
     * only from getTraceId2.
     */
    public static void trackDialog(Context context, String title, String content, String leftAction, String rightAction) {
        trackDialogWithCode(context, title, content, leftAction, rightAction, null, null, null);
    }

    /**
     * Sends a "prompt_event". An empty code or traceId is omitted, and an empty msgType gives
     * stage "B2O". A context that is not ZenvelixBuyNewActivity gets the fixed bizType and page.
     * Errors are logged, never thrown.
     */
    public static void trackDialogWithCode(Context context, String title, String content, String leftAction, String rightAction, String code, String traceId, String msgType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("content", content);
            object.put("leftAction", leftAction);
            object.put("rightAction", rightAction);
            map.put("msg", object.toJSONString());
            map.put("msgType", "dialog");
            if (context instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) context;
                map.put("bizType", buyNewActivity.biz);
                map.put("page", buyNewActivity.getPageName());
            } else {
                map.put("bizType", "zenvelix_new_buy");
                map.put("page", "zenvelix_new_buy_page");
            }
            map.put("stage", TextUtils.isEmpty(msgType) ? "B2O" : msgType);
            map.put("codeType", "DIALOG");
            map.put("pageType", "native");
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }
            // An explicit traceId wins; otherwise the activity's getTraceId is used, and any other
            // context writes no traceId.
            if (!TextUtils.isEmpty(traceId)) {
                map.put("traceId", traceId);
            } else {
                String traceId2 = getTraceId2(context);
                if (!TextUtils.isEmpty(traceId2)) {
                    map.put("traceId", traceId2);
                }
            }
            // None of the keys fillTrackParams writes is set above, so nothing is overwritten;
            // bizArgs is absent, so appendFptBizArgs stores the fpt pairs alone.
            fillTrackParams(map);
            UniApi.g().trackCommitEvent("prompt_event", null, map);
        } catch (Throwable throwable) {
            UniApi.c().e("ZenvelixBuyUserExperienceTracker", throwable);
        }
    }

    /**
     * Same flow as trackDialogWithCode, but msg holds only content, and msgType and codeType are
     * toast and TOAST.
     */
    public static void trackToast(Context context, String content, String code, String traceId, String msgType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject object = new JSONObject();
            object.put("content", content);
            map.put("msg", object.toJSONString());
            map.put("msgType", "toast");
            if (context instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) context;
                map.put("bizType", buyNewActivity.biz);
                map.put("page", buyNewActivity.getPageName());
            } else {
                map.put("bizType", "zenvelix_new_buy");
                map.put("page", "zenvelix_new_buy_page");
            }
            map.put("codeType", "TOAST");
            map.put("pageType", "native");
            map.put("stage", TextUtils.isEmpty(msgType) ? "B2O" : msgType);
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }
            if (!TextUtils.isEmpty(traceId)) {
                map.put("traceId", traceId);
            } else {
                String traceId2 = getTraceId2(context);
                if (!TextUtils.isEmpty(traceId2)) {
                    map.put("traceId", traceId2);
                }
            }
            fillTrackParams(map);
            UniApi.g().trackCommitEvent("prompt_event", null, map);
        } catch (Throwable throwable) {
            UniApi.c().e("ZenvelixBuyUserExperienceTracker", throwable);
        }
    }

    public static String getTraceId2(Context context) {
        if (context instanceof ZenvelixBuyNewActivity) {
            return ((ZenvelixBuyNewActivity) context).getTraceId();
        }
        return null;
    }

    public static void fillTrackParams(Map map) {
        // Without a TrackContext the ut-map values are skipped, but shid, spm and bizArgs are
        // still added.
        TrackContext context = UniApi.g().b();
        if (context != null) {
            Map arguments = null;
            Bundle bundle = context.c();
            // The ut-map value is cast to HashMap; another type throws ClassCastException, which
            // both track methods catch, so that event is not sent.
            if (bundle != null && bundle.containsKey("ut-map")) {
                //noinspection unchecked
                arguments = (HashMap<String, String>) bundle.get("ut-map");
            }
            if (arguments != null) {
                // Keys are renamed on copy: spm-url becomes spmUrl and spm-pre becomes spmPre.
                if (arguments.containsKey("spm-url")) {
                    map.put("spmUrl", arguments.get("spm-url"));
                }
                if (arguments.containsKey("spm-pre")) {
                    map.put("spmPre", arguments.get("spm-pre"));
                }
            }
        }
        if (!TextUtils.isEmpty(shid)) {
            map.put("shid", shid);
        }
        map.put("spm", "181.7437896.0.0");
        ZenvelixBuyUserExperienceTracker.appendFptBizArgs(map);
    }

    /**
     * Splitting on ")" then "(" turns a(1)b(2) into {a=1, b=2} in input order. An item without "("
     * is skipped, and parts after a second "(" are dropped, so a(b(c gives a=b. A repeated key
     * keeps its first position with the last value. Null or empty input gives an empty map.
     */
    public static LinkedHashMap<String, String> parseFptParams(String fpt) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(fpt)){
            for (String item : fpt.split("\\)")) {
                String[] parameterArr = item.split("\\(");
                if (parameterArr.length > 1) {
                    String key = parameterArr[0];
                    String value = parameterArr[1];
                    if (isInvalidFptParameter(key, value)) {
                        continue;
                    }
                    params.put(parameterArr[0], parameterArr[1]);
                }
            }
        }

        return params;
    }

    /**
     * Acts only when the object from n() is an Activity whose intent has a data URI; a missing fpt
     * parameter gives null and so an empty map.
     */
    public static void appendFptBizArgs(Map<String, String> map) {
        TrackContext context = UniApi.g().b();
        if (context != null && context.n() instanceof Activity) {
            Intent intent = ((Activity) context.n()).getIntent();
            Uri uri = intent.getData();
            if (null != uri) {
                String fpt = uri.getQueryParameter("fpt");
                try {
                    LinkedHashMap<String, String> params = parseFptParams(fpt);
                    String bizArgs = map.get("bizArgs");
                    if (bizArgs != null) {
                        //noinspection CharsetObjectCanBeUsed
                        if (bizArgs.startsWith("%")) {
                            try {
                                bizArgs = URLDecoder.decode(bizArgs, "UTF-8");
                            } catch (UnsupportedEncodingException ignore) {
                            }
                        }
                        // Text that is not a JSON object can throw, which the catch below handles;
                        // either way a failure leaves bizArgs unchanged.
                        JSONObject object = JSON.parseObject(bizArgs);
                        if (object != null) {
                            // fpt values replace same-named keys, so bizArgs {"a":"0"} with fpt
                            // a(1) becomes {"a":"1"}.
                            object.putAll(params);
                            map.put("bizArgs", object.toJSONString());
                        } else {
                            UniApi.c().e("ZenvelixBuyUserExperienceTracker", "updateFptBizArgs JSON.parseObject: " + bizArgs);
                        }
                    } else {
                        map.put("bizArgs", JSON.toJSONString(params));
                    }
                } catch (Exception ex) {
                    UniApi.c().e("ZenvelixBuyUserExperienceTracker", ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * 判断入参是否不合法
     */
    private static boolean isInvalidFptParameter(String key, String value) {
        
        // The +2 counts the two parentheses of key(value), so key a with a 197-character value
        // totals 200 and passes, while 198 characters fail. Either part empty also marks the pair
        // invalid. So does a false result from StringUtils.g for either part with the pattern of
        // one or more digits, letters, '.', '@' or '_'.
        boolean invalid = TextUtils.isEmpty(key) || TextUtils.isEmpty(value)
        		|| value.length() + key.length() + 2 > 200 
                || !StringUtils.g(key, "^[0-9A-Za-z\\.@_]+$") 
                || !StringUtils.g(value, "^[0-9A-Za-z\\.@_]+$");
                
        
        return invalid;
    }
    
}
