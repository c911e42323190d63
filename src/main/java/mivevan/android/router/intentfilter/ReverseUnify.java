/*
 * Downgrades a page to the web view when config lists a fallback URL for it. findReverseUnifyUrl
 * picks a page name and looks it up in the reverse_unify_url_v2 config. That name is the data
 * host, or for act_webview and weex_view it is derived from the "url" extra. doFilter reports a
 * counter event with the page and URL, then rewrites the intent to act_webview carrying that URL.
 * It always proceeds, so later filters see the rewritten intent.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.uniapi.UniApi;

/**
 * 特殊逻辑，动态反降级
 */
@RouterConfig(sort = 4000)
@AutoService(RouterIntentFilter.class)
public class ReverseUnify implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri data = intent.getData();
        if (data != null) {
            String pageName = data.getHost();
            String url = null;
            // Malformed config JSON, or an entry that is not an object, throws inside the lookup;
            // it is logged and treated as no fallback, leaving the intent unchanged.
            try {
                url = findReverseUnifyUrl(context, intent);
            } catch (Throwable throwable) {
                UniApi.getLogger().e("Nav.ZenvelixNavigator", throwable);
            }

            if (!TextUtils.isEmpty(url)) {
                JSONObject obj = new JSONObject();
                // The event records the raw data host, even when the lookup used the name derived
                // from the url extra.
                obj.put("pageName", pageName);
                obj.put("urlString", url);
                String msg = obj.toJSONString();
                AppMonitor.Counter.b("error_code", "Page_Downgrading", msg, 1.0d);

                //执行降级操作
                intent.setData(Uri.parse("zenvelix://act_webview"));
                intent.putExtra("url", url);
            }
        }
        return chain.proceed(context, intent);
    }

    private String findReverseUnifyUrl(Context context, Intent intent) {
        String url = null;
        Uri data = intent.getData();
        if (data != null) {
            String pageName = data.getHost();
            if (StringUtils.equalsAny(data.getHost(), "act_webview", "weex_view")) {
                pageName = UrlFlagUtils.getPageName(intent.getStringExtra("url"));
            }
            String json = UniApi.getConfigService().getString("url_router", "reverse_unify_url_v2", "{}");
            JSONObject obj = JSON.parseObject(json);
            // Example: with config {"detail":{"type":"1","url":U}} and host "detail", U is
            // returned. Types "2" and "3", any other type, or a missing key all give null.
            if (!obj.containsKey(pageName)) {
                return null;
            }
            JSONObject reverseObj = obj.getJSONObject(pageName);
            String type = reverseObj.getString("type");
            url = reverseObj.getString("url");
            if ("1".equals(type)) {//原链接反降级
                return url;
            }
            if ("2".equals(type)) {
                return null;
            }
            if ("3".equals(type)) {
                return null;
            }
        }
        return null;
    }
}
