/*
 * Configures the shop router from the app key, the ttid and the current environment, and decides
 * for each url whether that router should handle it. shouldInterceptShopUrl tests the url's host
 * against a list of patterns. On a match, it runs the router with a TripShopUrlRouteCallback and
 * returns whether the router handled the url. The callback opens the resolved url, rewriting shop
 * search pages to a trip search page first.
 */
package com.taobao.trip.urlrouter;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.nav.Nav;
import com.taobao.tao.shop.ITBRouterUserInfoProvider;
import com.taobao.tao.shop.ITBUrlRouteCallback;
import com.taobao.tao.shop.TBShopPageType;
import com.taobao.tao.shop.TBShopRouter;
import com.taobao.tao.shop.TBShopRouterConfig;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.UniApiStateHelper;

public class ShopRouter {
    public static void init(Application application) {
        UniApi.b();
        TBShopRouterConfig.Builder builder =  TBShopRouterConfig.e();
        builder.h(UniApi.b().getAppKey(), UniApi.b().getTtid());
        // currentStateCode() yields the ordinal of the current EnvConstant
        switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
            case RELEASE:
                builder.k();
                break;
            case PRECAST:
                builder.l();
                break;
            case DAILY:
            case DAILY2:
                builder.j();
                break;
            default:
                // Any state not listed above gets the same builder call as RELEASE.
                builder.k();
        }
        builder.n("shop-rule.json", 4, 1);
        builder.m(new ITBRouterUserInfoProvider() {
        });
        TBShopRouter.c(application, builder.i());
    }

    public static boolean shouldInterceptShopUrl(Context context, String url) {
        // shop拦截，重写TB路由回调
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The built-in patterns are serialized to the same JSON array form as the configured
            // value, so whichever string f returns is parsed the same way.
            String defaultRegexList = JSON.toJSONString(new String[]{
                    "shop\\d*(\\.m)?\\.taobao\\.com",
                    "[\\w-]+\\.m\\.tmall\\.com",
                    "[\\w-]+\\.fliggy\\.com"
            });
            String regexList = UniApi.a().f("url_router", "shop_router_intercept", defaultRegexList);
            JSONArray cutURL = JSON.parseArray(regexList);

            boolean matchResult = false;
            for (int i = 0, len = cutURL.size(); i < len; i++) {
                // Wrapping each pattern in (?:...)$ makes the end anchor apply to every
                // alternative, so a configured a|b becomes (?:a|b)$ rather than a|b$.
                Pattern pattern = Pattern.compile("(?:" + cutURL.getString(i) + ")$");
                Matcher matcher = pattern.matcher(host);
                // find() accepts a match that starts anywhere in the host but ends it, so
                // "shop123.m.taobao.com" matches the first default pattern, but not when another
                // domain follows such text.
                if (matcher.find()) {
                    matchResult = true;
                    break;
                }
            }

            if (matchResult) {
                return TBShopRouter.builder(url).execute(new TripShopUrlRouteCallback(context)).handled;
            }
        } catch (Throwable tr) {
            UniApi.c().e(UrlRouterManager.TAG, "shopRouterIntercept: " + url, tr);
        }

        return false;
    }

    /**
     * Receives the page type the router resolved and opens the url through Nav with the context
     * given at construction.
     */
    public static class TripShopUrlRouteCallback implements ITBUrlRouteCallback {
        private Context context;

        public TripShopUrlRouteCallback(Context context) {
            this.context = context;
        }

        @Override
        public void a(TBShopPageType tbShopPageType, String url) {
            // Search pages are sent to the trip shop-search page, keeping the original query
            // string. Other page types open the url unchanged.
            if (tbShopPageType == TBShopPageType.SHOP_PAGE_SEARCH) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://h5.m.taobao.com/trip/rx-shop-search/list/index.html?");
                    sb.append("_wx_tpl=https%3A%2F%2Fh5.m.taobao.com%2Ftrip%2Frx-shop-search%2Flist%2Findex.weex.js");
                    sb.append("&");
                    // Only the text after the first '?' is kept; with no '?', indexOf gives -1, so
                    // substring(0) appends the whole url after the &.
                    sb.append(url.substring(url.indexOf("?") + 1));
                    url = sb.toString();
                } catch (Exception e) {
                    UniApi.c().e(UrlRouterManager.TAG, "handleUrlRoute: " + url, e);
                }
            }

            Nav.from(context).toUri(url);
        }
    }
}
