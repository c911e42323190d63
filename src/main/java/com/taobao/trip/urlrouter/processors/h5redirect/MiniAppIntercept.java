/*
 * Opens mini-app targets directly. For a zenvelix act_webview intent whose "url" extra is a
 * mini-app URL, it asks Triver to open that URL, and on success it ends routing by returning false
 * without calling the chain. Every other case, including a failed open, goes on to the next filter
 * unchanged.
 */
package com.taobao.trip.urlrouter.processors.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.triver.Triver;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;

public class MiniAppIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        Uri intentUri = intent.getData();
        if (intentUri != null && "zenvelix".equals(intentUri.getScheme()) && "act_webview".equals(intentUri.getHost())
                && intent.getStringExtra("url") != null) {
            Uri targetUri = Uri.parse(intent.getStringExtra("url"));
            // Because of the && short-circuit, openApp is only tried for mini-app URLs, and its
            // boolean result alone decides whether the chain is skipped.
            if (UrlFlagUtils.isMiniAppUrl(targetUri) && Triver.openApp(ctx, targetUri, new Bundle())) {
                return false;
            }
        }
        return chain.doFilter(ctx, intent);
    }
}
