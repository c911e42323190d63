/*
 * Registry of page route configs keyed by their getType value. registerAll fills it once.
 * findConfig picks an entry from the hotel_downgrade value, taken from the URI query or else from
 * the bundle.
 */
package com.taobao.trip.hotel.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class RouteConfigFactory {

    /**
     * Set before registering, so a second call returns at once.
     */
    private volatile static boolean initialized;
    public static HashMap<String, PageRouteConfig> configs = new HashMap();

    public static void register(PageRouteConfig routeConfig) {
        // A later config with the same type replaces the earlier one.
        configs.put(routeConfig.getType(), routeConfig);
    }

    public static void registerAll() {
        if (initialized) {
            return;
        }
        initialized = true;


        register(new HotelListRouteConfig());
        register(new HotelDetailRouteConfig());
        register(new HotelOrderRouteConfig());
        register(new HotelOrderDetailRouteConfig());
        register(new HotelFlutterDetailRouteConfig());
        register(new HotelFlutterListRouteConfig());
        register(new HotelFlutterHomeRouteConfig());
        register(new HotelFlutterSugRouteConfig());
    }

    public static PageRouteConfig findConfig(Uri uri, Bundle bundle) {
        String type = null;
        if (uri != null) {
            // The URI value wins; the bundle is read only when the query value is missing or
            // empty. For example, ?hotel_downgrade=hotel_order selects HotelOrderRouteConfig,
            // while an unknown or null type yields null.
            type = uri.getQueryParameter("hotel_downgrade");
        }
        if (TextUtils.isEmpty(type) && bundle != null) {
            type = bundle.getString("hotel_downgrade");
        }
        return configs.get(type);
    }
}
