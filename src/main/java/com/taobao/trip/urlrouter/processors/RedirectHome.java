package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.nav.Nav;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterUtils;

/**
 * <pre>
 * RedirectHome会把 zenvelix://home 等首页类跳转重定向到首页 zenvelix://home_main，同时把原 host 作为
 * 选中的 tab 放到 intent extra 中。
 * 
 * 如果 URL 是 zenvelix://act_webview/ 或 http(s) 链接，且跳转目标是首页 HomeActivity，则同样会被指向到首页。
 * </pre>
 */
public class RedirectHome implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {
        // When InstrumentAPI reports support for id "1", the whole filter is handed to the surgeon
        // with this, the arguments and the chain, and its Boolean result is returned as is.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, intent, routerChain});
        }

        Uri uriFrom = intent.getData();
        // Without a data URI there is nothing to match, so the intent goes down the chain
        // untouched.
        if (uriFrom == null) {
            return routerChain.doFilter(context, intent);
        }
        boolean redirectToHome = false;

        if (TextUtils.equals("zenvelix", uriFrom.getScheme())) {

            String host = uriFrom.getHost();

            // A null host maps to the empty string so the String switch does not throw; it then
            // falls to default.
            switch (host == null ? "" : host) {
                case "home":
                case "discovery_home":
                case "journey_home":
                case "message_center_tab":
                case "usercenter_home":
                case "destination_tab_home":
                case "guidebook_home":
                case "launcher_main":
                case "home_main":
                    redirectToHome = true;
                    intent.putExtra("tab_page", host);
                    Uri newUri = uriFrom.buildUpon().authority("home_main").build();
                    intent.setData(newUri);
                    break;
                default:
                    break;
            }

        }

        Uri redirectUri = null;
        boolean hasRedirectUri = false;
        // This reads the possibly rewritten data, so a matched home link now has host home_main
        // and only act_webview or http(s) links reach the checks below.
        if ("act_webview".equals(intent.getData().getHost()) && intent.hasExtra("url")) {
            String targetUrl = intent.getStringExtra("url");
            redirectUri = Uri.parse(targetUrl);
            hasRedirectUri = true;
        } else if (Utils.multiEquals(intent.getData().getScheme(), "http", "https")) {
            redirectUri = intent.getData();
            hasRedirectUri = true;
        }

        if (hasRedirectUri && null != redirectUri) { // 检查目标页面是否为首页

            Intent newIntent = new Intent();
            newIntent.setData(redirectUri);
            // Limiting the probe intent to this app's package means only this app's activities can
            // match; flag 0 loads no meta-data.
            newIntent.setPackage(context.getPackageName());
            ActivityInfo activityInfo = UrlRouterUtils.findOwnActivityInfo(context, newIntent, 0);
            if (activityInfo != null && TextUtils.equals(activityInfo.name, "com.taobao.trip.home.HomeActivity")) {
                redirectToHome = true;
            }

        }

        if (redirectToHome) {
            // Opens home_main directly while skipping hookers and preprocessing, carrying tab_page
            // and the other extras; returning false stops the chain.
            Nav.from(context).skipHooker().skipPriorHooker().skipPreprocess().withExtras(intent.getExtras()).toUri("zenvelix://home_main");
            return false;
        }

        return routerChain.doFilter(context, intent);
    }
}
