/*
 * Persists the home page's JSON payload to a preferences store and rebuilds a DXContainerModel
 * tree from it on later launches. saveHomeUltronData deep-copies the payload, blanks tracking
 * values, drops components that opt out of offline data unless they are the kingkong or topservice
 * ones, and writes the result under "home_ultron_data", which getHomeDataCache reads back. The
 * rebuilt JimHomePageModel is held in a static field, so later calls in the process skip parsing.
 * A changed app version discards the stored payload, and when nothing usable is stored a bundled
 * default from HomeAssetsUtils is converted instead.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.HomeAssetsUtils;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelExchangeListener;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class JimHomePageCacheUtils {
    /**
     * 缓存对象
     */
    private static JimHomePageModel cachedModel;

    private static final String TAG = "JimHomePageCacheUtils";

    public static void saveHomeUltronData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Round-trips through a JSON string to get a deep copy, so the blanking and pruning below
        // never alter the caller's object.
        JSONObject cache = JSON.parseObject(JSON.toJSONString(jsonObject));
        //在这里清理掉spm，track
        JSONObject data = cache.getJSONObject("data");
        // Built fresh rather than edited in place, so entries can be dropped with continue while
        // iterating data's key set.
        JSONObject finalData = new JSONObject();
        for (String key : data.keySet()) {
            JSONObject item = data.getJSONObject(key);
            JSONObject fields = item.getJSONObject("fields");
            String id = item.getString("id");
            // Entries lacking fields or id, or whose useOfflineData flag is absent, skip all the
            // checks and are kept with their tracking values intact.
            if (fields != null && id != null) {
                //是否是要缓存
                Boolean isUseCacle = fields.getBoolean("useOfflineData");
                if (isUseCacle != null) {
                    //都要把spm在track单独清理掉
                    if (isUseCacle) {
                        // When a component holds an items array, each element carries its own
                        // tracking values; otherwise they sit directly on fields.
                        JSONArray items = fields.getJSONArray("items");
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                JSONObject child = items.getJSONObject(i);
                                clearTrackingFields(child);
                            }
                        } else {
                            clearTrackingFields(fields);
                        }
                    } else {
                        //不用缓存的组件只保留kingkong和topservice，其余不保存
                        if ("s_vertical_homepage_kingkong_2023".equals(id) || id.startsWith(
                               "s_vertical_homepage_topservice")) {
                            JSONArray items = fields.getJSONArray("items");
                            if (items != null) {
                                for (int i = 0; i < items.size(); i++) {
                                    JSONObject child = items.getJSONObject(i);
                                    clearTrackingFields(child);
                                }
                            } else {
                                clearTrackingFields(fields);
                            }
                        } else {
                            // Example: given entries a (useOfflineData true, three items), b
                            // (false, id s_vertical_homepage_topservice_x) and c (false, any other
                            // id), a's three items and b are blanked and kept, while c is skipped
                            // here and never reaches the stored copy.
                            continue;
                        }
                    }
                }
            }
            finalData.put(key, item);
        }

        // Only data is swapped. Every other top-level key, including global, which
        // getHomeDataCache later reads, is saved as copied.
        cache.put("data", finalData);
        //都保存下来
        JimHomeSharedPreferences.commitString("home_ultron_data", JSON.toJSONString(cache));
    }

    /**
     * A null payload commits an empty string, overwriting any earlier value instead of leaving it
     * in place.
     */
    public static void saveGylData(JSONObject data) {
        if (data == null) {
            JimHomeSharedPreferences.commitString("home_ultron_gyl_data", "");
        } else {
            JimHomeSharedPreferences.commitString("home_ultron_gyl_data", JSON.toJSONString(data));
        }
    }

    /**
     * 获取缓存
     */
    public static JimHomePageModel getHomeDataCache() {
        if (cachedModel != null && cachedModel.dataModel != null) {
            UniApi.getLogger().d(TAG, "getHomeDataCache from memo");
            return cachedModel;
        }
        UniApi.getLogger().d(TAG, "getHomeDataCache from local disk");
        long begin = System.nanoTime();
        JimHomePageModel result = new JimHomePageModel();
        String cacheData = null;
        String currentVersion = HomeUtils.getAppVersion();
        String cachedVersion = JimHomeSharedPreferences.getString("home_cache_version", "");
        // On a version mismatch the current version is recorded and the stored payload is cleared,
        // so a payload written by another app version is never parsed; cacheData then stays null
        // and control goes to the bundled default.
        if (!TextUtils.equals(currentVersion, cachedVersion)) {
            JimHomeSharedPreferences.putString("home_cache_version", currentVersion);
            JimHomeSharedPreferences.putString("home_ultron_data", "");
        } else {
            cacheData = JimHomeSharedPreferences.getString("home_ultron_data", "");
        }
        JSONObject data = null;
        if (!TextUtils.isEmpty(cacheData)) {
            // A malformed stored string is only logged; data stays null and the bundled default is
            // used.
            try {
                data = JSON.parseObject(cacheData);
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, "get cache:" + e.getMessage() + "");
            }
        }

        if (data != null) {
            // A one-element array lets the anonymous listener, which may only capture effectively
            // final locals, hand the matching model back out.
            DXContainerModel travelCardModel[] = {null};
            DXContainerModel containerModel = DXContainerModelUtils.exchangeModelWithListener(data, new DXContainerModelExchangeListener() {
                @Override
                public void onDXCModelCreated(DXContainerModel model) {
                    if ("s_vertical_homepage_topservice_layout".equals(model.getId())) {
                        travelCardModel[0] = model;
                    }
                }

                @Override
                public void onTemplateCreated(DXTemplateItem templateItem) {
                }
            });
            // The topservice layout model is detached from the rebuilt tree and exposed separately
            // as travelCardModel, so it is absent from dataModel. A match with no parent is left
            // in place and is not exposed.
            if (travelCardModel[0] != null && travelCardModel[0].getParent() != null) {
                travelCardModel[0].removeFromParent();
                result.travelCardModel = travelCardModel[0];
            }
            // If the exchange yields no container, the stored payload is abandoned and the bundled
            // default is loaded below.
            if (containerModel != null) {
                result.dataModel = containerModel;
                result.common = data.getJSONObject("global");
                cachedModel = result;
                UniApi.getLogger().d(TAG, "使用缓存");
                long cost = System.nanoTime() - begin;
                // Integer division truncates, so 12,500,000 ns is logged as 12 ms.
                long costMs = cost / 1000000;
                UniApi.getLogger().d(TAG, "load cache cost time: " + costMs);
                return result;
            }
        }
        // This conversion runs without the listener, so it separates out no travel card model.
        data = HomeAssetsUtils.loadDefaultCache(StaticContext.getContext());
        if (data != null) {
            // A conversion failure is logged and leaves dataModel null. The result is still cached
            // and returned, but because dataModel is null the next call reads the disk again.
            try {
                result.dataModel = DXContainerModelUtils.exchangeModel(data);
                result.common = data.getJSONObject("global");
            } catch (Exception e) {
                UniApi.getLogger().d(TAG, "home preset data error");
            }
        }
        cachedModel = result;
        UniApi.getLogger().d(TAG, "使用兜底");
        long cost = System.nanoTime() - begin;
        long costMs = cost / 1000000;
        UniApi.getLogger().d(TAG, "load cache cost time: " + costMs);
        return result;
    }

    /**
     * Blanks rather than removes the keys: spm and trackName become empty strings and trackArgs is
     * set to null. A null item is ignored, which also covers null elements in an items array.
     */
    private static void clearTrackingFields(JSONObject item) {
        if (item != null) {
            item.put("spm", "");
            item.put("trackName", "");
            item.put("trackArgs", null);
        }
    }
}
