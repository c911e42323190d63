/*
 * Retargets Flutter pages by replacing the authority of the intent's data URI with
 * flutter_transparent or flutter_view, keeping its scheme, path and query, then always hands the
 * intent to the rest of the chain. It handles two kinds of intent: those UrlFlagUtils marks as
 * Flutter, and zenvelix act_webview intents whose "url" extra is a Flutter URL.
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

public class FlutterIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        // If the surgeon hook supports id "1", it runs in place of this body and its result is
        // returned.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        Uri hitUri = intent.getData();
        if (UrlFlagUtils.isFlutterIntent(intent)) {
            Uri.Builder uriBuilder = hitUri.buildUpon();
            if (UrlFlagUtils.isBackgroundTransparent(hitUri)
                    || intent.getBooleanExtra("_fli_background_transparent", false)) {
                uriBuilder.authority("flutter_transparent");
            } else {
                uriBuilder.authority("flutter_view");
            }
            intent.setData(uriBuilder.build());
            // Only this branch copies the rewritten URI into the "url" extra; the act_webview
            // branch below leaves that extra holding the target page URL.
            intent.putExtra("url", uriBuilder.toString());
        } else if (hitUri != null && "zenvelix".equals(hitUri.getScheme()) && "act_webview".equals(hitUri.getHost())
                && intent.getStringExtra("url") != null) {
            // In this branch the Flutter and transparency checks read the target from the "url"
            // extra, not from the data URI.
            Uri targetUri = Uri.parse(intent.getStringExtra("url"));
            if (UrlFlagUtils.isFlutterUrl(targetUri)) {
                Uri.Builder uriBuilder = hitUri.buildUpon();
                if (UrlFlagUtils.isBackgroundTransparent(targetUri)) {
                    uriBuilder.authority("flutter_transparent");
                } else {
                    uriBuilder.authority("flutter_view");
                }
                intent.setData(uriBuilder.build());
            }
        }
        return chain.doFilter(ctx, intent);
    }
}
