/*
 * Prepares zenvelix act_webview intents before the web container opens. It records an
 * "ActivityName" extra built from the target URL, switches the data authority to
 * transparent_webview for transparent pages, may add a transparent navigation bar flag to the
 * "url" extra, and in release builds reports pages on test hosts. A failure in doFilter's own
 * steps skips the rest of them, but the intent still goes down the chain.
 */
package com.taobao.trip.urlrouter.processors.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class WebViewIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Reads a JSON object from config key h5_transparenttitlebar_url whose "urlList" array holds
     * substrings; the first one found anywhere in the target URI decides the result. Errors are
     * logged as warnings, and the "url" extra is left as it was.
     */
    private void setTransparentTitleBar(Uri uri, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, uri, intent});
            return;
        }
        try {
            String urlListJsonString = UniApi.getConfig().getString("url_router", "h5_transparenttitlebar_url", "");
            if (!TextUtils.isEmpty(urlListJsonString)) {
                JSONObject jsonObject = JSON.parseObject(urlListJsonString);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("urlList");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int index = 0; index < jsonArray.size(); ++index) {
                            String url = jsonArray.getString(index);
                            if (uri.toString().contains(url)) {
                                if (TextUtils.isEmpty(uri.getQueryParameter("_fli_navbar_transparent"))) {
                                    String queryUrl = uri.buildUpon()
                                            .appendQueryParameter("_fli_navbar_transparent", "true")
                                            .toString();
                                    intent.putExtra("url", queryUrl);
                                }
                                // Stopping at the first matching entry, whether or not the flag
                                // was added, means one call appends the parameter at most once.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w(UrlRouterManager.TAG, throwable);
        }
    }

    /**
     * Only on a non-debuggable release build: finds the page host, and if it is one of four wapa
     * or waptest hosts, logs an error and reports the same failure to both AppMonitor and the user
     * tracker. Other hosts and other schemes report nothing.
     */
    private void checkWapaUrl(Context ctx, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, ctx, intent});
            return;
        }
        try {
            UniApi.getEnv();
            if (!Utils.isDebugable(ctx) &&
                    UniApi.getEnv().getEnvConstant() == EnvConstant.RELEASE) {
                String host = null;
                String url = null;
                Uri data = intent.getData();
                // For http and https the data URI is the page itself; in the page or zenvelix
                // act_webview form, the real page is in the "url" extra.
                if (Utils.multiEquals(data.getScheme(), "http", "https")) {
                    host = data.getHost();
                    url = data.toString();
                } else if (Utils.multiEquals(data.getScheme(), "page", "zenvelix")
                        && Utils.multiEquals(data.getHost(), "act_webview")) {
                    url = intent.getStringExtra("url");
                    host = Uri.parse(url).getHost();
                }

                if (Utils.multiEquals(
                        host,
                        "h5.wapa.taobao.com",
                        "h5.waptest.taobao.com",
                        "market.wapa.taobao.com",
                        "market.waptest.taobao.com"
                )) {
                    UniApi.getLogger().e(UrlRouterManager.TAG, "checkWapaUrl: " + url);
                    // The alarm and the H5containerMonitor event carry matching fields: page
                    // error_code, monitor point wap_url, error code -1 and the URL.
                    AppMonitor.Alarm.commitFail(
                            "error_code",
                            "wap_url",
                            url,
                            "-1", ""
                    );
                    Map<String, String> args = new HashMap<>();
                    args.put("bizType", "base");
                    args.put("page", "error_code");
                    args.put("monitorPoint", "wap_url");
                    args.put("successCount", "0");
                    args.put("failCount", "1");
                    args.put("errorCode", "-1");
                    args.put("errorMsg", "");
                    args.put("url", url);
                    UniApi.getUserTracker().trackCommitEvent("H5containerMonitor", null, args);
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e(UrlRouterManager.TAG, throwable);
        }
    }

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        try {
            Uri uri = intent.getData();
            if (uri != null && "zenvelix".equals(uri.getScheme()) && "act_webview".equals(uri.getHost())) {
                String actualUrl = intent.getStringExtra("url");
                Uri actualUri = Uri.parse(actualUrl);
                // ActivityName is set before the other steps, so a later failure in this try
                // leaves it in place.
                intent.putExtra("ActivityName", "h5$" + UrlFlagUtils.stripQueryAndFragment(actualUrl));
                if (UrlFlagUtils.isBackgroundTransparent(actualUri)) {
                    // Only the host of the current data URI changes; the zenvelix scheme, path and
                    // query stay.
                    intent.setData(intent.getData().buildUpon().authority("transparent_webview").build());
                }
                setTransparentTitleBar(actualUri, intent);
                // checkWapaUrl runs after the authority change, so for transparent pages the data
                // host is transparent_webview and its act_webview check does not match.
                checkWapaUrl(ctx, intent);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w(UrlRouterManager.TAG, throwable);
        }
        return chain.doFilter(ctx, intent);
    }
}
