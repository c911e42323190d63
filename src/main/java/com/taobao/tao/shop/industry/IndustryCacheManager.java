/*
 * Keeps a recent-last list of industry query results in a private SharedPreferences file, stored
 * as one JSON array string. addCacheNode reads and parses the list, drops an entry whose code or
 * name matches the new node, evicts the oldest entry when 50 are held, appends the new node and
 * writes the whole list back through saveCache. Every add is a full read, parse and rewrite, so
 * the stored order is insertion order with the newest last.
 */
package com.taobao.tao.shop.industry;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺行业信息的缓存
 */
@Deprecated
public class IndustryCacheManager {
    private static final String FILE_SHOP_ROUTER_INDUSTRY =
        "com.taobao.tao.shop.industry.IndustryCacheManager.FILE_SHOP_ROUTER_INDUSTRY";
    private static final String KEY_INDUSTRY_CACHE =
        "com.taobao.tao.shop.industry.IndustryCacheManager.KEY_INDUSTRY_CACHE";
    /**
     * Cap on stored nodes; once reached, index 0 (the earliest appended survivor) is removed
     * before the new node goes on the end.
     */
    private static final int MAX_INDUSTRY_CACHE_NODE = 50;

    public static class IndustryQueryCacheNode {
        public String industryCode;
        public String industryName;
        public List<String> keywords;
        public String label;
        public String url;
    }

    /**
     * Replaces the stored string with the whole serialised list; apply() persists asynchronously,
     * so the method returns before the disk write.
     */
    private static void saveCache(Context context, List<IndustryQueryCacheNode> nodes) {
        context
            .getSharedPreferences(FILE_SHOP_ROUTER_INDUSTRY, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_INDUSTRY_CACHE, JSON.toJSONString(nodes))
            .apply();
    }

    public static void addCacheNode(Context context, @NonNull IndustryQueryCacheNode cacheNode) {
        List<IndustryQueryCacheNode> cacheNodes;

        System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences(FILE_SHOP_ROUTER_INDUSTRY, Context.MODE_PRIVATE);
        String jsonString = preferences.getString(KEY_INDUSTRY_CACHE, "");

        // A null result, as when nothing has been stored yet, starts a fresh list holding only the
        // new node.
        cacheNodes = JSON.parseArray(jsonString, IndustryQueryCacheNode.class);
        if (cacheNodes == null) {
            cacheNodes = new ArrayList<>();
            cacheNodes.add(cacheNode);
            saveCache(context, cacheNodes);
            return;
        }

        IndustryQueryCacheNode founded = null;
        String inputCode = cacheNode.industryCode;
        String inputName = cacheNode.industryName;
        // Matching is skipped when the new node has neither code nor name, so such nodes are
        // always appended, even as repeats.
        if (cacheNodes.size() != 0 && (!TextUtils.isEmpty(inputCode) || !TextUtils.isEmpty(inputName))) {
            for (IndustryQueryCacheNode cachedItem : cacheNodes) {
                if (cachedItem == null) {
                    continue;
                }
                // Either field matching counts and only the first hit is taken; e.g. a cached
                // {code "A", name "X"} is replaced by a new {code "", name "X"}.
                if ((!TextUtils.isEmpty(inputCode) && inputCode.equals(cachedItem.industryCode))
                    || (!TextUtils.isEmpty(inputName) && inputName.equals(cachedItem.industryName))) {
                    founded = cachedItem;
                    break;
                }
            }
        }
        if (founded != null) {
            cacheNodes.remove(founded);
        }
        // The duplicate is removed first, so re-adding a known industry to a full list of 50
        // leaves 49 and evicts nothing; a new industry drops index 0 and ends at 50.
        if (cacheNodes.size() >= MAX_INDUSTRY_CACHE_NODE) {
            cacheNodes.remove(0);
        }
        cacheNodes.add(cacheNode);
        saveCache(context, cacheNodes);
    }
}
