/*
 * Guards navigation. In debuggable builds it shows a toast when an Application context is used,
 * and it drops a navigation that repeats the previous URL within one second. The last URL and its
 * time live in static fields shared by all instances, so the check spans separate navigations.
 */
package com.taobao.trip.urlrouter.processors;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

public class FirstCheck implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts at class load time with an empty last URL, so the first navigation only counts as
     * fast if its URL equals "".
     */
    private static long lastClickTime = System.currentTimeMillis();
    private static String lastClickUrl = "";

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent, chain})).booleanValue();
        }
        // Shown only for an Application context in a debuggable build; navigation still proceeds.
        if ((context instanceof Application) && Utils.isDebugable(context)) {
            Toast.makeText(context, "Nav跳转时，context请使用Actitivy类型！", 1).show();
        }
        Uri data = intent.getData();
        UniApi.getLogger().d(UrlRouterManager.TAG, "intent.getData(): " + data);
        if (data != null) {
            ISurgeon iSurgeon2 = $surgeonFlag;
            boolean isFastClick = true;
            if (InstrumentAPI.support(iSurgeon2, "2")) {
                isFastClick = ((Boolean) iSurgeon2.surgeon$dispatch("2", new Object[]{intent})).booleanValue();
            } else if (intent.getData() != null) {
                String url = intent.getData().toString();
                // For webview-style authorities, the compared target is the "url" extra, so
                // different pages opened through the same webview URI are told apart; this value
                // may be null.
                if (Utils.multiEquals(intent.getData().getAuthority(), "act_webview", "webview", "weex_view")) {
                    url = intent.getStringExtra("url");
                }
                // The same URL opened again within one second counts as a fast repeated click
                long timeInMillis = System.currentTimeMillis();
                // Example: the same URL at t=1000 and then t=1600 gives a 600 ms gap, so the
                // second is a fast click; at t=2000 the gap is 1000, and it passes.
                if (lastClickUrl == null || !lastClickUrl.equals(url) || timeInMillis - lastClickTime >= 1000) {
                    isFastClick = false;
                }
                if (isFastClick) {
                    UniApi.getLogger().i(UrlRouterManager.TAG, "isFastClick,uri=" + url + ",lastClickTime:" + lastClickTime + ", curTime=" + timeInMillis + ",timeGap=" + (timeInMillis - lastClickTime) + " Ms");
                }
                // Updated even for a blocked click, so taps that keep coming less than a second
                // apart keep being dropped.
                lastClickUrl = url;
                lastClickTime = timeInMillis;
            } else {
                isFastClick = false;
            }
            if (isFastClick) {
                // Returning false stops the chain, so no later filter runs for this navigation.
                return false;
            }
        }
        return chain.doFilter(context, intent);
    }
}
