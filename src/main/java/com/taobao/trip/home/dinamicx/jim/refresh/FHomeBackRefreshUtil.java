/*
 * Static helpers over the KVCache store for back-to-home refresh. One key holds a "true" flag
 * meaning refresh is needed, and another holds JSON refresh info that BackHomeRefreshManager
 * reads. The class also keeps a kingKongRefresh flag whose setter is gated by remote config.
 */
package com.taobao.trip.home.dinamicx.jim.refresh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.getit.GetIt;
import mivevan.android.uniapi.UniApi;

public class FHomeBackRefreshUtil {
    private static final String KEY_NEED_REFRESH_WHEN_APPEAR = "home_need_refresh_when_appear";
    private static final String KEY_NEED_REFRESH_WHEN_APPEAR_INFO = "home_need_refresh_when_appear_info";

    public static int refreshMode = 0;

    public static boolean needRefreshWhenAppear() {
        String flag = GetIt.get(KVCache.class).getValueFromKey(KEY_NEED_REFRESH_WHEN_APPEAR);
        // Only the exact string "true" counts; a missing value or "TRUE" yields false.
        return TextUtils.equals("true", flag);
    }

    public static void clearRefreshFlag() {
        GetIt.get(KVCache.class).delValue(KEY_NEED_REFRESH_WHEN_APPEAR);
    }

    public static void clearRefreshInfo(){
        GetIt.get(KVCache.class).delValue(KEY_NEED_REFRESH_WHEN_APPEAR_INFO);
    }

    public static JSONObject getRefreshInfo(){
        String str = GetIt.get(KVCache.class).getValueFromKey(KEY_NEED_REFRESH_WHEN_APPEAR_INFO);
        // A missing, empty or unparsable stored value all return null, so callers cannot tell
        // these cases apart.
        if(TextUtils.isEmpty(str)){
            return null;
        }
        try {
            return JSON.parseObject(str);
        } catch (Exception e){
        }
        return null;
    }

    private static boolean kingKongRefresh = false;
    public static boolean isKingKongRefresh() {
        return kingKongRefresh;
    }

    public static void setKingKongRefresh(boolean val) {
        // The config default is true; when config returns false, the setter does nothing and the
        // flag keeps its previous value.
        boolean test = UniApi.getConfig().getBoolean("zenvelix_home_page", "kingKongRefresh", true);
        if(test){
            kingKongRefresh = val;
        }
    }
}
