/*
 * Routes a link string to a screen. Page links go to NavHelper, while http(s) and
 * protocol-relative links open the act_webview page with the URL in a bundle. The two overloads
 * take a fragment or a Context and differ only in how the webview page is opened.
 */
package com.taobao.trip.businesslayout.marketing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * 组件专用工具类
 */
public class MarketingUtils {
    private static transient ISurgeon $surgeonFlag;

    private static final String HTTPS = "https:";

    /**
     * 打开页面或者通过act_webview打开H5
     */
    public static void openPageOrH5(TripBaseFragment pager, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{pager, url});
            return;
        }
        // Empty input, the text "null" in any case, or a null pager does nothing; URLs with any
        // other prefix are ignored too.
        if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url) && null != pager) {
            if (url.startsWith("page")) {
                try {
                    // Page links always open through StaticContext, not the given pager, and
                    // failures are only logged.
                    NavHelper.openPage(StaticContext.c(), url, null);
                } catch (Exception e) {
                    UniApi.c().d("", e.getLocalizedMessage());
                }
            } else if (url.startsWith("http")) {
                // The "http" test also matches "https" URLs, which are passed through unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                pager.openPage(true, "act_webview", bundle, null);
            } else if (url.startsWith("//")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", HTTPS + url);
                pager.openPage(true, "act_webview", bundle, null);
            }


        }
    }

    /**
     * 打开页面或者通过act_webview打开H5
     */
    public static void openPageOrH5(Context context, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, url});
            return;
        }
        // Same guards and routing as the fragment overload, but the webview opens through
        // NavHelper on the given context.
        if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url) && null != context) {
            if (url.startsWith("page")) {
                try {
                    NavHelper.openPage(StaticContext.c(), url, null);
                } catch (Exception e) {
                    UniApi.c().d("", e.getLocalizedMessage());
                }
            } else if (url.startsWith("http")) {
                //开启一个新的webview
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                NavHelper.openPage(context, "act_webview", bundle);
            } else if (url.startsWith("//")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", HTTPS + url);
                NavHelper.openPage(context, "act_webview", bundle);
            }
        }
    }
}
