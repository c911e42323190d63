/*
 * Hands shop web pages to the shop router. Once shop rules are initialized, this handles zenvelix
 * act_webview and weex_view routes. The host of the "url" extra is checked against config host
 * patterns, skipping two cdn hosts. If a pattern matches and TBShopRouter reports the URL handled,
 * the chain stops. TripShopUrlRouteCallback opens the routed URL through Nav, swapping shop search
 * pages for a fixed search page that keeps the original query. Any exception is logged and the
 * intent proceeds unchanged.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.auto.service.AutoService;
import com.taobao.android.nav.Nav;
import com.taobao.tao.shop.ITBUrlRouteCallback;
import com.taobao.tao.shop.TBShopPageType;
import com.taobao.tao.shop.TBShopRouter;
import com.taobao.tao.shop.rule.ShopRuleInit;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

import java.util.regex.Pattern;

/**
 * 店铺h5 旅行化路由
 * 判断店铺前就要求 必须规则初始化完成
 */
@RouterConfig(sort = 6000)
@AutoService(RouterIntentFilter.class)
public class ShopIntercept implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        if (ShopRuleInit.initialized) {
            Uri data = intent.getData();
            if (data != null && StringUtils.equalsAny(data.getScheme(), "zenvelix") &&
                    StringUtils.equalsAny(data.getHost(), "act_webview", "weex_view")) {
                String url = intent.getStringExtra("url");
                try {
                    Uri wvUri = Uri.parse(url);
                    String host = wvUri.getHost();
                    // 排除 cdn 域名下的链接
                    if (StringUtils.equalsAny(host, "cdn.travel-app.example", "icdn.travel-app.example")) {
                        return chain.proceed(context, intent);
                    }
                    // These host patterns apply when the config has no value. find() matches
                    // anywhere in the host up to its end, so unanchored patterns also match
                    // hosts with more labels in front, but not hosts that go on after the match.
                    String defaultUrls = JSON.toJSONString(
                            new String[]{"shop\\d*(\\.m)?\\.marketplace\\.example", "[\\w-]+\\.m\\.mall-store\\.example", "[\\w-]+\\.travel-app\\.example"});
                    JSONArray jsonArray = JSON.parseArray(UniApi.getConfigService().getString(
                            "url_router", "shop_router_intercept", defaultUrls));
                    boolean isShop = false;
                    for (int i = 0, l = jsonArray.size(); i < l; i++) {
                        // Wrapping each pattern in (?:...) before adding $ makes the end anchor
                        // apply to every alternative; for example "a|b" becomes "(?:a|b)$" rather
                        // than "a|b$".
                        Pattern pattern = Pattern.compile("(?:" + jsonArray.getString(i) + ")$");
                        isShop = pattern.matcher(host).find();
                        if (isShop) {
                            break;
                        }
                    }
                    // The callback opens the page itself; if the router reports not handled, the
                    // intent falls through to chain.proceed.
                    if (isShop && TBShopRouter.builder(url)
                            .route(new TripShopUrlRouteCallback(context)).handled) {
                        return false;
                    }
                } catch (Throwable throwable) {
                    UniApi.getLogger().e("Nav.ZenvelixNavigator", "ShopIntercept: " + url, throwable);
                }
            }
        }
        return chain.proceed(context, intent);
    }

    /**
     * The callback keeps the routing context so it can open the final URL through Nav.
     */
    public static class TripShopUrlRouteCallback implements ITBUrlRouteCallback {
        private Context context;

        public TripShopUrlRouteCallback(Context context) {
            this.context = context;
        }

        @Override
        public void a(TBShopPageType pageType, String url) {
            if (pageType == TBShopPageType.SHOP_PAGE_SEARCH) {
                try {
                    // Everything after the first "?" of the routed url is appended; if there is no
                    // "?", indexOf gives -1, substring(0) is used, and the whole url is appended.
                    url = "https://h5.m.marketplace.example/trip/rx-shop-search/list/index.html?_wx_tpl=https%3A%2F%2Fh5.m.marketplace.example%2Ftrip%2Frx-shop-search%2Flist%2Findex.weex.js&" +
                            url.substring(url.indexOf("?") + 1);
                } catch (Exception e) {
                    UniApi.getLogger().e("Nav.ZenvelixNavigator", "handleUrlRoute: " + url, e);
                }
            }
            // Other page types are opened unchanged, and so is a search url whose rewrite threw,
            // because the assignment never happened.
            Nav.from(context).toUri(url);
        }
    }
}
