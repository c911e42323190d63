package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.api.IReverseUnifyUrl;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;
import com.taobao.trip.urlrouter.UrlRouterUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * <pre>
 * 通过配置 url_router / reverse_unify_url_v2 检测页面是否需要降级，
 * 如果需要降级，则改为通过 zenvelix://act_webview 打开降级后的 url。
 * </pre>
 *
 */
public class ReverseUnify implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, intent, routerChain});
        }

        Uri uri = intent.getData();
        if(uri != null) {
            String backUpUrl = null;
            String host = uri.getHost();
            // A null or empty result means no downgrade, so neither the counter nor the rewrite
            // below happens.
            backUpUrl = url(context, intent);
            if (!TextUtils.isEmpty(backUpUrl)) {
                JSONObject properties = new JSONObject();
                properties.put("pageName", host);
                properties.put("urlString", backUpUrl);
                AppMonitor.Counter.commit("error_code", "Page_Downgrading", properties.toJSONString(), 1);
            }

            if (!TextUtils.isEmpty(backUpUrl)) {
                // Replacing the data drops the original URI; the existing extras stay, and the
                // fallback is put as the url extra for the web view.
                intent.setData(Uri.parse("zenvelix://act_webview"));
                intent.putExtra("url", backUpUrl);
            }
        }


        return routerChain.doFilter(context, intent);
    }


    /**
     * Returns the fallback URL for the intent's page, or null. The config is a JSON object keyed
     * by page, each entry holding type and url. With type "1" the configured url is returned
     * directly. With type "2" the target activity decides the fallback. Any other type returns
     * null.
     */
    private String url(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, context, intent});
        }
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            }

            // act_webview 和 weex_view 以 url 参数作为配置的 key
            String uriName = uri.getHost();
            if (Utils.multiEquals(uri.getHost(), "act_webview", "weex_view")) {
                uriName = UrlFlagUtils.stripQueryAndFragment(intent.getStringExtra("url"));
            }

            // A missing config defaults to "{}", so no key matches and null is returned.
            JSONObject reverseJson = JSON.parseObject(UniApi.getConfig().getString("url_router", "reverse_unify_url_v2", "{}"));

            String reverseUrl = null;
            if (reverseJson.containsKey(uriName)) {
                JSONObject configJson = reverseJson.getJSONObject(uriName);
                String type = configJson.getString("type");
                reverseUrl = configJson.getString("url");
                if ("1".equals(type)) {//直接降级
                    return reverseUrl;
                } else if ("2".equals(type)) {//根据具体页面来降级
                    String className = null;
                    // For type 2, web and weex wrappers are resolved through a probe intent that
                    // carries the stripped inner URL in this app's package, so the page's own
                    // activity is found rather than the wrapper.
                    Intent activityIntent = intent;
                    if (Utils.multiEquals(uri.getHost(), "act_webview", "weex_view")) {
                        activityIntent = new Intent();
                        activityIntent.setData(Uri.parse(uriName));
                        activityIntent.setPackage(StaticContext.context().getPackageName());
                    }
                    ActivityInfo activityInfo = UrlRouterUtils.findOwnActivityInfo(context,
                            activityIntent, PackageManager.GET_META_DATA);

                    if (activityInfo != null && activityInfo.metaData != null) {
                        // The reverse_url meta-data names a class created by reflection. If it
                        // implements IReverseUnifyUrl, it computes the fallback from a copy of the
                        // intent carrying the configured url as _fli_reverse_url; if not, null is
                        // returned.
                        className = activityInfo.metaData.getString("reverse_url");
                        Object realObj = Class.forName(className).newInstance();
                        if (realObj instanceof IReverseUnifyUrl) {
                            reverseUrl = ((IReverseUnifyUrl) realObj).convertArguments(new
                                    Intent(intent).putExtra("_fli_reverse_url", reverseUrl));
                            return reverseUrl;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Reflection, JSON and class-loading errors are logged and end the lookup with null,
            // so a bad config only disables the downgrade.
            UniApi.getLogger().e(UrlRouterManager.TAG, e);
            return null;
        }
        return null;
    }



}
