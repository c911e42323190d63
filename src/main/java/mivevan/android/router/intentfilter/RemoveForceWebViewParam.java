/*
 * When the removeForceWebviewParam switch value parses as true, this filter strips the
 * _fli_webview query parameter from both the intent data URI and the "url" extra, then passes the
 * intent on. Boolean.parseBoolean ignores case and returns false for null or any other text, which
 * leaves the intent untouched. The intent always proceeds through the chain, whether or not
 * anything was removed.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.auto.service.AutoService;

import mivevan.android.common.utils.UriUtils;
import mivevan.android.uniapi.UniApi;

/**
 * 开关打开时，删除链接中强制 web 的参数 _fli_webview
 */
@RouterConfig(sort = 2100)
@AutoService(RouterIntentFilter.class)
public class RemoveForceWebViewParam implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        if (Boolean.parseBoolean(UniApi.getSwitchService().getValue("removeForceWebviewParam"))) {
            Uri data = intent.getData();
            // The isHierarchical check is needed because getQueryParameterNames throws for opaque
            // URIs such as mailto: links.
            if (data != null && data.isHierarchical() && data.getQueryParameterNames().contains("_fli_webview")) {
                intent.setData(UriUtils.removeQueryParameter(data, "_fli_webview"));
            }
            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if (uri.getQueryParameterNames().contains("_fli_webview")) {
                        intent.putExtra("url", UriUtils.removeQueryParameter(uri, "_fli_webview").toString());
                    }
                }
            }
        }
        return chain.proceed(context, intent);
    }
}
