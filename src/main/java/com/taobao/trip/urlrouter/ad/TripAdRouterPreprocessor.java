/*
 * Adds a click identifier to ad jump URLs before navigation. The URL comes from the intent's "url"
 * extra, or from the intent data when that extra is missing or empty. If its query has a non-empty
 * "eurl" but neither "clickid" nor "eRedirect", the ad tracker's handleADUrl builds a new URL.
 * When the config switch allows it, that URL is written back where the original was read. The
 * class works as a registered nav preprocessor and also as a chain filter that preprocesses and
 * then passes the intent on.
 */
package com.taobao.trip.urlrouter.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

public class TripAdRouterPreprocessor implements UrlRouterManager.TripNavPreprocessor, RouterIntentFilter {
    /**
     * Each method asks InstrumentAPI.support whether this field handles its key ("1" to "4"); if
     * so, the call is dispatched through it with the same arguments, and the local body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void register() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            // Each call registers a new instance with UrlRouterManager, which makes preprocess
            // available to it.
            UrlRouterManager.registerPreprocessor(new TripAdRouterPreprocessor());
        }
    }

    private boolean isJumpUrlUpdateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        } else {
            try {
                // The switch defaults to "1", so a missing key counts as enabled; any exception
                // while reading config turns the update off.
                return "1".equals(UniApi.getConfigCenter().getString("zenvelix_ad_config", "zenvelix_ad_router_update_jump_url_switch", "1"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void preprocess(Context context, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, context, intent});
            return;
        }
        // Records whether the URL came from the intent data, so the rewritten URL goes back to the
        // same slot.
        boolean isUriTar = false;
        try {
            String jumpUrl = null;
            // A non-empty "url" extra wins; for example, a webview intent with both data and a url
            // extra has only its extra rewritten.
            if (!(intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("url")))) {
                jumpUrl = intent.getExtras().getString("url");
            } else if (intent.getData() != null) {
                jumpUrl = intent.getData().toString();
                isUriTar = true;
            }
            UniApi.getLogger().d("TripAdNavPreprocessor", "beforeNavTo url = " + jumpUrl);
            if (jumpUrl != null) {
                Uri clickUri = Uri.parse(jumpUrl);
                // A URL that already has clickid, such as "...?eurl=x&clickid=y", passes
                // unchanged, so the same URL is not processed twice.
                if (!TextUtils.isEmpty(clickUri.getQueryParameter("eurl")) && TextUtils.isEmpty(clickUri.getQueryParameter("clickid")) && TextUtils.isEmpty(clickUri.getQueryParameter("eRedirect"))) {
                    String clickIdUrl = AliMaMaADTrack.getInstance().handleADUrl(jumpUrl, true);
                    UniApi.getLogger().d("TripAdNavPreprocessor", "beforeNavTo urlWithClickId = " + clickIdUrl);
                    // The switch is checked after handleADUrl, so the URL is still processed and
                    // logged even when updating is off; an empty result leaves the intent as it
                    // was.
                    if (!TextUtils.isEmpty(clickIdUrl) && isJumpUrlUpdateEnabled()) {
                        if (isUriTar) {
                            intent.setData(Uri.parse(clickIdUrl));
                        } else {
                            intent.putExtra("url", clickIdUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unparsable URL, is printed and swallowed, and navigation is
            // not affected.
            e.printStackTrace();
        }
    }

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, context, intent, chain})).booleanValue();
        }
        preprocess(context, intent);
        // The chain always continues after preprocessing, so this filter never blocks navigation.
        return chain.doFilter(context, intent);
    }
}
