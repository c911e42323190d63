package com.taobao.trip.journey.ui.net;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.trip.prefetch.TripPrefetcher;

import mivevan.android.uniapi.UniApi;

/**
 * Prefetches the journey home page's data while the page is being created. What to fetch is the
 * prefetch config under the journey namespace ("prefetch"), the same namespace that names the
 * page's SSR URL; without that config nothing is fetched.
 */
public class JourneyPrefetchRequest {

    public static void request() {
        String config = UniApi.getConfigCenter().getString("wctrl_alitrip_android_journey", "prefetch", "");
        if (!TextUtils.isEmpty(config)) {
            new TripPrefetcher().prefetch(config, new Intent());
        }
    }
}
