/*
 * Only zenvelix intents for the three wrapper hosts that carry a url extra are considered; all
 * other intents pass through unchanged. The inner URL is resolved against this app's activities
 * only if it is neither a weex nor a webview URL, is marked for unify, and is not on the unify
 * blacklist. When an activity matches, the intent gets _fli_isurl, the non-ignored query
 * parameters as string extras, and the inner URL as its data. Any exception is logged as a
 * warning, and the chain continues with the intent as it stands.
 */
package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;
import com.taobao.trip.urlrouter.UrlRouterUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * Turns a zenvelix act_webview, weex_view or flutter_view intent with a url extra into a direct
 * intent for this app's own activity that handles the inner URL, copying query parameters into
 * extras.
 */
public class UrlUnify implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")){
            return (boolean) surgeon.surgeon$dispatch("1",new Object[]{this, context, intent, routerChain});
        }
        Uri uri = intent.getData();
        if (uri == null || !Utils.multiEquals(uri.getScheme(), "zenvelix")) {
            return routerChain.doFilter(context, intent);
        }

        if (!Utils.multiEquals(uri.getHost(), "act_webview", "weex_view", "flutter_view")) {
            return routerChain.doFilter(context, intent);
        }

        if (!intent.hasExtra("url")) {
            return routerChain.doFilter(context, intent);
        }
        try {
            String url = intent.getStringExtra("url");
            UniApi.getLogger().d(UrlRouterManager.TAG, "url: " + url);
            uri = Uri.parse(url);
            
            boolean isWeex = UrlFlagUtils.isWeexUrl(uri);
            boolean isWebView = UrlFlagUtils.isWebViewUrl(uri);
            boolean isNeedUnify = UrlFlagUtils.isUnifyUrl(uri);

            if (!isWeex && !isWebView && isNeedUnify) {
                //智能切流黑名单机制
                if (UrlFlagUtils.isUnifyBlacklisted(uri.toString())) {
                    return routerChain.doFilter(context, intent);
                }

                // The probe copies the intent so its extras match, but takes the inner URL as data
                // and this app's package, so only this app's activities can resolve.
                Intent activityIntent = new Intent(intent);
                activityIntent.setData(uri);
                activityIntent.setPackage(StaticContext.context().getPackageName());

                ActivityInfo activityInfo = null;
                activityInfo = UrlRouterUtils.findOwnActivityInfo(context,
                        activityIntent, 0);

                if (activityInfo == null) {
                    // Fallback for hosts that have no activity of their own: hosts starting with
                    // market are mapped to the market production host, the others to the h5
                    // production host, and resolution is tried again. Since && binds tighter than
                    // ||, the four test hosts are tried only in debug builds, but the market
                    // production host is tried in any build.
                    if (Utils.isDebugable(StaticContext.application()) && Utils.multiEquals(uri.getHost(),
                            "market.wapa.shop.example", "market.waptest.shop.example",
                            "h5.wapa.shop.example", "h5.waptest.shop.example") || "market.m.shop.example"
                            .equals(uri.getHost())) {
                        String mHost = uri.getHost();
                        if (!uri.getHost().startsWith("market")) {
                            mHost = "h5.m.shop.example";
                        } else {
                            mHost = "market.m.shop.example";
                        }
                        Uri processUri = uri.buildUpon().authority(mHost).build();
                        activityIntent.setData(processUri);
                        activityInfo = UrlRouterUtils.findOwnActivityInfo(context,
                                activityIntent, 0);
                        if (activityInfo != null) {
                            // The rewritten host is kept only if it resolves; otherwise the intent
                            // is left as it was.
                            uri = processUri;
                        }
                    }
                }
                if (activityInfo != null) {
                    intent.putExtra("_fli_isurl", true);

                    for (String queryKey : uri.getQueryParameterNames()) {
                        if (UrlFlagUtils.isIgnoredQueryParam(queryKey)) {
                            continue;
                        }
                        // For a repeated key, only the value returned by getQueryParameter is
                        // stored.
                        intent.putExtra(queryKey, uri.getQueryParameter(queryKey));
                    }
                    // With the inner URL as data, later filters see the direct page link instead
                    // of the wrapper.
                    intent.setData(uri);
                    UniApi.getLogger().d(UrlRouterManager.TAG, "UrlUnify setData: " + uri.toString());
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().w(UrlRouterManager.TAG, e);
        }

        return routerChain.doFilter(context, intent);
    }
}
