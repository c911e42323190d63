/*
 * Copies design-token maps from the config center group "zenvelix_design" into the static maps of
 * fd_dx and sets the list of business keywords. Each of the three reads has its own try block, so
 * a bad or missing value in one still lets the others run.
 */
package com.taobao.trip.home;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uikit.style.fd_dx;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.Set;

public class FDConfigSync {

    public static void syncConfig() {
        // A missing or unparsable value ends in the catch below; any entries put before the
        // failure stay in the map.
        String fd_main = UniApi.getConfigCenter().getString("zenvelix_design", "fd_main", "");
        try {
            JSONObject fd_main_json = JSON.parseObject(fd_main);
            Set<String> keys = fd_main_json.keySet();
            for (String key : keys) {
                String value = fd_main_json.getString(key);
                // put adds or overwrites, so keys missing from the config keep whatever value
                // fd_dx already held.
                fd_dx.mainTokens.put(key, value);
            }
        } catch (Exception e) {
            Log.e("fd_dx", "sync_config error");
        }
        String fd_buy = UniApi.getConfigCenter().getString("zenvelix_design", "fd_buy", "");
        try {
            JSONObject fd_buy_json = JSON.parseObject(fd_buy);
            Set<String> keys = fd_buy_json.keySet();
            for (String key : keys) {
                String value = fd_buy_json.getString(key);
                fd_dx.buyTokens.put(key, value);
            }
        } catch (Exception e) {
            Log.e("fd_dx", "sync_config error");
        }
        // The default list is set first, so it stands whenever fd_buy_biz_type is empty.
        fd_dx.branchKeywords = Arrays.asList("hotel", "flight", "iflight", "INTER", "DOMESTIC", "train", "trip",
                "bus");
        String fd_buy_biz_type = UniApi.getConfigCenter().getString("zenvelix_design", "fd_buy_biz_type", "");
        try {
            if (!TextUtils.isEmpty(fd_buy_biz_type)) {
                // For example "hotel,train" gives ["hotel", "train"]; split drops trailing empty
                // strings, so "hotel," gives just ["hotel"].
                String[] types = fd_buy_biz_type.split(",");
                if (types != null && types.length > 0) {
                    fd_dx.branchKeywords = Arrays.asList(types);
                }
            }
        } catch (Exception e) {
            Log.e("fd_dx", "sync_config error");
        }
    }
}
