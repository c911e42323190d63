/*
 * Sends shop pages to the native shop router instead of a web or Weex container. Once ShopRuleInit
 * reports it is initialized, a zenvelix act_webview or weex_view intent has the host of its "url"
 * extra tested against host patterns from remote config. On a match, TBShopRouter routes the URL
 * through a TripShopUrlRouteCallback, and when it reports the URL handled, the filter returns
 * false and the chain stops. Any other outcome, including an exception, continues down the chain.
 */
package com.taobao.trip.urlrouter.processors.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.shop.TBShopRouter;
import com.taobao.tao.shop.rule.ShopRuleInit;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.ShopRouter;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        // Until the shop rules are initialized nothing is intercepted, so early navigations go
        // through the normal chain even for shop hosts.
        if (ShopRuleInit.initialized) {
            Uri uri = intent.getData();
            if (uri != null
                    && Utils.multiEquals(uri.getScheme(), "zenvelix")
                    && Utils.multiEquals(uri.getHost(), "act_webview", "weex_view")) {
                String url = intent.getStringExtra("url");
                // A missing "url" extra, a URL without a host, config that is not a JSON array, or
                // an invalid regex all end in an exception inside this try; the catch logs the URL
                // and the intent continues down the chain.
                try {
                    String urlHost = Uri.parse(url).getHost();
                    // The config value is a JSON array of host regexes. The default covers taobao
                    // shop hosts, mobile tmall hosts and zenvelix hosts.
                    String shopRouterConfig = UniApi.getConfig().getString(
                            "url_router", "shop_router_intercept",
                            JSON.toJSONString(
                                    new String[]{
                                            "shop\\d*(\\.m)?\\.taobao\\.com",
                                            "[\\w-]+\\.m\\.tmall\\.com",
                                            "[\\w-]+\\.fliggy\\.com"
                                    }
                            )
                    );
                    boolean isMatch = false;
                    JSONArray jsonArray = JSON.parseArray(shopRouterConfig);
                    // The first matching pattern stops the scan; an empty array matches nothing
                    // and so never intercepts.
                    for (int i = 0, size = jsonArray.size(); i < size; i++) {
                        String pattern = jsonArray.getString(i);
                        // find(), not matches(), so a pattern may start anywhere in the host, but it
                        // must end it. For example, "a.shop1.m.taobao.com" matches the first
                        // default, "shop1.m.taobao.com.example.org" does not.
                        Matcher matcher = Pattern.compile("(?:" + pattern + ")$").matcher(urlHost);
                        if (matcher.find()) {
                            isMatch = true;
                            break;
                        }
                    }
                    // A match alone is not enough: if the shop router leaves the URL unhandled,
                    // the original intent is passed on unchanged.
                    if (isMatch) {
                        if (TBShopRouter.builder(url)
                                .route(new ShopRouter.TripShopUrlRouteCallback(ctx))
                                .handled) {
                            return false;
                        }
                    }
                } catch (Throwable throwable) {
                    UniApi.getLogger().e(UrlRouterManager.TAG, "ShopIntercept: " + url, throwable);
                }
            }
        }
        return chain.doFilter(ctx, intent);
    }
}
