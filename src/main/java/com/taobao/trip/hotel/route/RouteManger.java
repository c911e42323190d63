/*
 * Router filter, found through AutoService and ordered by sort 2000, that lets a hotel route
 * config rewrite an intent before routing continues. When the config center switch is on, it picks
 * the URI from the "url" extra or else the intent data. It then registers configs lazily, finds a
 * config by hotel_downgrade and calls its handleRoute.
 */
package com.taobao.trip.hotel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.auto.service.AutoService;

import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;

@AutoService(RouterIntentFilter.class)
@RouterConfig(sort = 2000)
public class RouteManger implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        // The default "1" keeps downgrade routing on when the config center has no value.
        if ("1".equals(UniApi.getConfigCenter().getString("zenvelix_hotel_config",
                "hotel_enable_downgrade", "1"))) {
            if (intent != null && intent.getExtras() != null) {
                Uri inputUri = null;
                // A missing url extra makes Uri.parse throw; the catch leaves inputUri null so
                // that intent.getData() is used instead.
                String urlStr2 = intent.getExtras().getString("url");
                try {
                    inputUri = Uri.parse(urlStr2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (inputUri == null) {
                    inputUri = intent.getData();
                }
                try {
                    // Registration happens on the first intent that passes the checks above;
                    // registerAll's own flag also stops repeats.
                    if (RouteConfigFactory.configs.isEmpty()) {
                        RouteConfigFactory.registerAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PageRouteConfig config = RouteConfigFactory.findConfig(inputUri, intent.getExtras());
                // With no matching config, the intent goes on unchanged.
                if (config != null) {
                    config.handleRoute(context, intent, inputUri);
                }
            }
        }

        // The chain continues whether or not a config handled the intent.
        return chain.proceed(context, intent);
    }

}
