/*
 * Routes Weex pages opened through a zenvelix act_webview intent to a Weex container. When the
 * "url" extra is a Weex page, it makes sure Weex initialization is scheduled, swaps the data
 * authority to weex_transparent or weex_view, and sets an "ActivityName" extra prefixed with
 * weex$. All intents then continue down the chain.
 */
package com.taobao.trip.urlrouter.processors.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;
import com.taobao.weex.WXSDKEngine;

import mivevan.android.getit.GetIt;
import mivevan.android.launchman.LaunchmanApi;
import mivevan.android.uniapi.UniApi;

public class WeexIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        Uri uri = intent.getData();
        if (uri != null && "zenvelix".equals(uri.getScheme()) && "act_webview".equals(uri.getHost())) {
            String actualUrl = intent.getStringExtra("url");
            Uri actualUri = Uri.parse(actualUrl);
            if (UrlFlagUtils.isWeexPage(actualUri)) {
                try {
                    // If the Weex SDK is not yet initialized, the init work class is looked up by
                    // name and handed to the launch manager. A missing class is logged, and a
                    // missing manager skips this step; neither stops the redirect below.
                    if (!WXSDKEngine.isInitialized()) {
                        LaunchmanApi api = GetIt.get(LaunchmanApi.class);
                        if (api != null) {
                            api.setPageClasses(Class.forName("com.taobao.trip.weex.WeexInitWork"));
                        }
                    }
                } catch (Throwable throwable) {
                    UniApi.getLogger().e(UrlRouterManager.TAG, throwable.getMessage(), throwable);
                }
                // The new authority replaces act_webview in the original data URI, while the
                // target page stays in the "url" extra for the Weex container.
                Uri.Builder uriBuilder = uri.buildUpon();
                if (UrlFlagUtils.isBackgroundTransparent(actualUri)) {
                    uriBuilder.authority("weex_transparent");
                } else {
                    uriBuilder.authority("weex_view");
                }
                intent.setData(uriBuilder.build());
                // Same form as the h5$ ActivityName that WebViewIntercept sets, with weex$ in
                // place of h5$.
                intent.putExtra("ActivityName", "weex$" + UrlFlagUtils.stripQueryAndFragment(actualUrl));
            }
        }
        return chain.doFilter(ctx, intent);
    }
}
