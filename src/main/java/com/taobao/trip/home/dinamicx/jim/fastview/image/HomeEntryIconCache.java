package com.taobao.trip.home.dinamicx.jim.fastview.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.context.StaticContext;

/**
 * Entry icons shipped with the app: an icon url whose file name matches a bundled drawable
 * ("home_entry_" + the name) is shown from it instead of being downloaded.
 */
public class HomeEntryIconCache {
    private static final String PREFIX = "home_entry_";
    private final Map<String, Integer> resCache = new HashMap<>();

    /**
     * The drawable id for the url, 0 when none is bundled.
     */
    public synchronized int getLocalIconRes(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        Integer cached = resCache.get(url);
        if (cached != null) {
            return cached;
        }
        int resId = 0;
       String name = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(name)) {
            int dot = name.indexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            name = PREFIX + name.toLowerCase().replaceAll("[^a-z0-9_]", "_");
            Context context = StaticContext.context();
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        resCache.put(url, resId);
        return resId;
    }
}
