/*
 * Router filter that reports each routed URI as a "page" trigger event before letting routing
 * continue. For the act_webview host, the reported target is the "url" extra instead of the URI
 * itself.
 */
package com.zenvelix.android.performance.trigger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvelix.android.performancev2.PerformanceKit;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.util.Utils;

import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;

@RouterConfig(sort = 1000)
@AutoService(RouterIntentFilter.class)
public class RouterIntercept implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {
        if (intent!=null && intent.getData()!=null){
            try{
                Uri uri = intent.getData();
                String target = null;
                if (uri != null) {
                    String host = uri.getHost();
                    // A webview route wraps the real page, so for host act_webview the "url" extra
                    // is reported; any other host reports the full URI string.
                    if (!Utils.multiEquals(host, "act_webview")) {
                        target = uri.toString();
                    } else if (intent.hasExtra("url")) {
                        target = intent.getStringExtra("url");
                    }
                }
                PerformanceKit performanceKit = PerformanceKit.getInstance();
                // An empty target, such as act_webview with no "url" extra, or an absent kit skips
                // reporting.
                if (!TextUtils.isEmpty(target) && performanceKit!=null){
                    performanceKit.onTriggerEvent("page",target,null);
                }
            }catch (Exception e){
                UniApi.getLogger().e("RouterIntercept",e.getMessage(),e);
            }
        }
        // Routing always proceeds, whether or not reporting happened or threw.
        return routerChain.proceed(context, intent);
    }
}
