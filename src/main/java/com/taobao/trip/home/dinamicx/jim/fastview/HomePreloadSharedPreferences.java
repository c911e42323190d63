/*
 * Saves HomePreloadConfigInfoBean as a JSON string in a named preferences file and reads it back.
 * Both public methods go through getPreferences, which returns null when no application context is
 * available; saving is then skipped and reading yields null. Reading also yields null for an
 * absent value or for JSON that fails to parse.
 */
package com.taobao.trip.home.dinamicx.jim.fastview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class HomePreloadSharedPreferences {
    public static void saveConfigInfo(HomePreloadConfigInfoBean bean) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the call does not block.
        sharedPreferences.edit().putString("zenvelix_home_preload_config", JSON.toJSONString(bean)).apply();
    }

    public static HomePreloadConfigInfoBean getConfigInfo() {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences == null) {
            return null;
        }
        String jsonContent = sharedPreferences.getString("zenvelix_home_preload_config", "");
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        HomePreloadConfigInfoBean preloadConfigInfoBean = null;
        try {
            // A parse failure is logged and null is returned instead of a partial bean.
            preloadConfigInfoBean = JSON.parseObject(jsonContent, HomePreloadConfigInfoBean.class);
        } catch (Exception e) {
            UniApi.getLogger().e("HomePreloadSP", e);
        }
        return preloadConfigInfoBean;
    }

    private static SharedPreferences getPreferences() {
        Context context = null;
        try {
            context = StaticContext.getContext();
        } catch (Exception e) {
            UniApi.getLogger().e("HomePreloadSP", e);
        }
        if (context == null) {
            return null;
        }
        // The context only gates this call; it is not passed on.
        return FSharedPreferences.getSharedPreferences("zenvelix_home_preload_file");
    }
}
