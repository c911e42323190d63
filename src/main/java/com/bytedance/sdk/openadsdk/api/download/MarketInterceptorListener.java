/*
 * Lets a bridge listener rewrite the map passed to c. The map goes out under key 223902 in a
 * Result sent as event 223901. Whatever the listener returns under that same key becomes c's
 * return value. If sendEvent yields null, c returns null rather than the original map.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.BaseApiListener;
import com.ss.android.download.api.config.DownloadMarketInterceptor;

import java.util.Map;
import java.util.function.Function;

public class MarketInterceptorListener extends BaseApiListener implements DownloadMarketInterceptor {

    public MarketInterceptorListener(EventListener listener) {
        this.eventListener = listener;
    }

    public MarketInterceptorListener(Function<SparseArray<Object>, Object> listener) {
        this.callbackFunction = listener;
    }

    @Override
    public Map<String, Object> c(Map<String, Object> map) {
        gs request = gs.a();
        request.h(223902, map);
        ValueSet request2 = request.m();
        com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
        resultBuilder.c(request2);

        ValueSet output = this.sendEvent(223901, resultBuilder.f());
        if (output != null) {
            // The Map is read back under the same key it was sent with, so the listener must reply
            // using 223902.
            return output.h(223902, Map.class);
        }

        return null;
    }
}
