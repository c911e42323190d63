/*
 * Decides whether a web URL can be opened by a native activity of this app. If it can, the
 * caller's intent is rewritten in place: _fli_isurl is set, query parameters are copied into
 * extras and the data URI is set. It relies on UrlFlagUtils for the weex, webview, unify and
 * blacklist checks and on UrlRouterUtils.findOwnActivityInfo to find a handler.
 */
package com.taobao.trip.urlrouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class UrlUnifyUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns true once the intent has been rewritten. Any exception is logged at warning level
     * and gives false.
     */
    public static boolean handleUnifyUrl(Context context, Uri uri, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{context, uri, intent})).booleanValue();
        }
        try {
            boolean isWeex = UrlFlagUtils.isWeexUrl(uri);
            boolean isWebView = UrlFlagUtils.isWebViewUrl(uri);
            boolean isUnify = UrlFlagUtils.isUnifyUrl(uri);
            if (!isWeex && !isWebView && isUnify && !UrlFlagUtils.isUnifyBlacklisted(uri.toString())) {
                // The probe is a copy of the caller's intent pinned to this app's package, so only
                // own activities are considered and the original intent changes only after a
                // handler is found.
                Intent probeIntent = new Intent(intent);
                probeIntent.setData(uri);
                probeIntent.setPackage(StaticContext.getApplication().getPackageName());
                if (UrlRouterUtils.findOwnActivityInfo(context, probeIntent, 0) != null) {
                    // Every query parameter except the ignored names becomes a string extra; a
                    // repeated name contributes only its first value.
                    intent.putExtra("_fli_isurl", true);
                    for (String key : uri.getQueryParameterNames()) {
                        if (!UrlFlagUtils.isIgnoredQueryParam(key)) {
                            intent.putExtra(key, uri.getQueryParameter(key));
                        }
                    }
                    intent.setData(uri);
                    return true;
                }
                // retry with the production host for test-environment hosts
                String targetHost = "market.m.shop.example";
                // Retried when the host is the production market host, or, in debuggable builds
                // only, one of four test hosts. Market-prefixed hosts map to the production market
                // host and the others to the production h5 host.
                if ((Utils.isDebugable(StaticContext.getContext()) && Utils.multiEquals(uri.getHost(), "market.wapa.shop.example", "market.waptest.shop.example", "h5.wapa.shop.example", "h5.waptest.shop.example")) || "market.m.shop.example".equals(uri.getHost())) {
                    if (!uri.getHost().startsWith("market")) {
                        targetHost = "h5.m.shop.example";
                    }
                    // Only the authority is replaced; scheme, path, query and fragment are kept,
                    // and on success the rewritten URI becomes the intent's data.
                    Uri rewrittenUri = uri.buildUpon().authority(targetHost).build();
                    probeIntent.setData(rewrittenUri);
                    if (UrlRouterUtils.findOwnActivityInfo(context, probeIntent, 0) != null) {
                        intent.putExtra("_fli_isurl", true);
                        for (String key : rewrittenUri.getQueryParameterNames()) {
                            if (!UrlFlagUtils.isIgnoredQueryParam(key)) {
                                intent.putExtra(key, rewrittenUri.getQueryParameter(key));
                            }
                        }
                        intent.setData(rewrittenUri);
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().w("UrlUnifyUtils", e);
        }
        return false;
    }
}
