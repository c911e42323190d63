/*
 * Static helpers that pair a click upload through UniApi.g().uploadClickProps with a call on
 * UniApi.f(), and each one uploads before making that call. The variants differ in how the
 * tracking parameters arrive, either as a fastjson object converted to a string map or as a ready
 * map. Some also pass a Bundle and a transition, in which case TripBaseFragment.Anim is mapped by
 * constant name to the router's Anim.
 */
package com.taobao.trip.usercenter.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * ==========================
 * *跳转链接
 * *点击按钮的时候包一层，参数全部是已有参数
 * ===========================
 */
public class OpenPageHelper {


    /**
     * 链接跳转调用的方法
     * 上报UT点击后跳转
     */
    public static void openPageWithUT(View view, Context mContext, String url, String ctrlName, String spmD, JSONObject params) {

        // paramMap stays null when params is null, so no empty map is built. Each value is read
        // back as a string through getString.
        HashMap<String, String> paramMap = null;
        if (params != null) {
            paramMap = new HashMap<String, String>();
            for (String key : params.keySet()) {
                paramMap.put(key, params.getString(key));
            }
        }
        UniApi.g().uploadClickProps(view, ctrlName, paramMap, spmD);
        // ctrlName and spmD are passed through as given, so the caller must supply the full spm
        // string.
        UniApi.f().e(mContext, url, null);

    }


    /**
     * 用途:只是做跳转处理
     */
    @Deprecated
    public static void openPageByUrl(String url, Context context) {
        UniApi.f().e(context, url, null);
    }

    /**
     * 用途:上报点击后做跳转处理
     */
    @Deprecated
    public static void openPageByUrlWithSpm(String url, Context context, View view, String ctrlName, Map<String, String> map,
                                            String spm) {
        UniApi.g().uploadClickProps(view, ctrlName, map, spm);
        UniApi.f().e(context, url, null);
    }


    @Deprecated
    public static void openPageWithSpm(Context context, String url, Bundle data, TripBaseFragment.Anim
            anim, View view, String ctrlName, Map<String, String> map, String spm) {
        UniApi.g().uploadClickProps(view, ctrlName, map, spm);
        // Anim.valueOf throws IllegalArgumentException if the router's Anim has no constant with
        // the same name, and a null anim throws NullPointerException; either happens after the
        // upload on the previous line has already run.
        UniApi.f().c(context, url, data, Anim.valueOf(anim.name()));
    }

    /**
     * 用途:上报点击后做跳转处理
     */
    @Deprecated
    public static void gotoPageWithSpm(Context context, String url, Bundle data, TripBaseFragment.Anim anim, View
            view, String ctrlName, Map<String, String> map, String spm) {
        UniApi.g().uploadClickProps(view, ctrlName, map, spm);
        // Same sequence as openPageWithSpm: upload first, then the name-mapped animation call.
        UniApi.f().c(context, url, data, Anim.valueOf(anim.name()));
    }


}
