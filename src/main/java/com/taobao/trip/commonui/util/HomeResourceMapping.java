package com.taobao.trip.commonui.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mivevan.android.context.StaticContext;

/**
 * Maps image URLs of the home content to drawables bundled with the app, so that known images
 * show without a download. The mapping is the JSON object in assets/home_resource_mapping.json
 * (URL to drawable name); without it every URL is fetched.
 */
public class HomeResourceMapping {

    private static final String ASSET = "home_resource_mapping.json";
    private static Map<String, String> sMapping;

    private static synchronized Map<String, String> mapping() {
        if (sMapping == null) {
            sMapping = new HashMap<>();
            Context context = StaticContext.getContext();
            if (context != null) {
                try (InputStream in = context.getAssets().open(ASSET)) {
                    byte[] data = new byte[in.available()];
                    int read = in.read(data);
                    JSONObject json = new JSONObject(new String(data, 0, Math.max(read, 0), "UTF-8"));
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                       String key = keys.next();
                        sMapping.put(key, json.optString(key));
                    }
                } catch (Exception ignore) {
                    // no bundled mapping: every image is fetched
                }
            }
        }
        return sMapping;
    }

    /** The bundled drawable name for the URL, or null. */
    public static String getResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return mapping().get(url);
    }
}
