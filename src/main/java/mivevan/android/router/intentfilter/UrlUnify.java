/*
 * Router filter that lets URLs mapped to a native activity of this app carry that activity's
 * meta-data "params" into the intent extras. A zenvelix URL that is not an act_webview container
 * with a "url" extra is resolved as it is, and only the params are added. For such a container,
 * the "url" extra is resolved against this app's package. On a match, the params and the URL's
 * query parameters become extras and the intent data is replaced by that URL. Certain hosts get a
 * second lookup after a host rewrite.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.router.utils.UrlRouterUtils;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.Set;

@AutoService(RouterIntentFilter.class)
@RouterConfig(sort = 5000, virtual = true)
public class UrlUnify implements RouterIntentFilter {
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri uri = intent.getData();
        // This condition holds for everything except a zenvelix act_webview container that carries
        // a "url" extra.
        if (uri == null || !TextUtils.equals(uri.getScheme(), "zenvelix") || !TextUtils.equals(uri.getHost(), "act_webview") || !intent.hasExtra("url")) {
            if (uri != null && TextUtils.equals(uri.getScheme(), "zenvelix") && UrlFlagUtils.isNativeRoutable(uri)
                    && !UrlFlagUtils.isUnifyExcluded(uri.toString())) {
                // Resolution uses the intent unchanged. applyUrlToIntent gets a null uri, so only
                // meta-data params are added and the data stays as it is.
                ActivityInfo activityInfo = UrlRouterUtils.resolveActivity(context, intent, PackageManager.GET_META_DATA);
                if (activityInfo != null) {
                    applyUrlToIntent(activityInfo, intent, null);
                }
            }
            return chain.proceed(context, intent);
        } else {
            try {
                String tempToPage = intent.getStringExtra("url");
                UniApi.getLogger().d("Nav.ZenvelixNavigator", "url: " + tempToPage);


                uri = Uri.parse(tempToPage);
                boolean skipNative = UrlFlagUtils.isSkipNative(uri);
                boolean nativeRoutable = UrlFlagUtils.isNativeRoutable(uri);

                // Native resolution is attempted only for a routable, not-skipped, not-excluded
                // container URL. Otherwise the intent goes on unchanged.
                if (!skipNative && nativeRoutable && !UrlFlagUtils.isUnifyExcluded(uri.toString())) {
                    Intent mockIntent = new Intent(intent);
                    mockIntent.setData(uri);

                    // Restricting the package keeps resolution to activities declared by this app.
                    mockIntent.setPackage(StaticContext.getContext().getPackageName());

                    ActivityInfo activityInfo = UrlRouterUtils.resolveActivity(context, mockIntent, PackageManager.GET_META_DATA);
                    if (activityInfo != null) {
                        applyUrlToIntent(activityInfo, intent, uri);
                    } else {
                        // 未找到时换成线上域名再查一次
                        if ((EnvironUtils.isDebuggable() && StringUtils.equalsAny(uri.getHost(), "market.wapa.taobao.com", "market.waptest.taobao.com", "h5.wapa.taobao.com", "h5.waptest.taobao.com")) || "market.m.taobao.com".equals(uri.getHost())) {
                            // A host starting with "market" is rewritten to the listed market
                            // production host, and any other matching host to the h5 production
                            // host, before retrying resolution once.
                            String host = uri.getHost().startsWith("market") ? "market.m.taobao.com" : "h5.m.taobao.com";
                            uri = uri.buildUpon().authority(host).build();
                            mockIntent.setData(uri);
                            activityInfo = UrlRouterUtils.resolveActivity(context, mockIntent, PackageManager.GET_META_DATA);
                            if (activityInfo != null) {
                                applyUrlToIntent(activityInfo, intent, uri);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                UniApi.getLogger().w("Nav.ZenvelixNavigator", t);
            }
        }
        return chain.proceed(context, intent);
    }

    private void applyUrlToIntent(ActivityInfo activityInfo, Intent intent, Uri uri) {

        Bundle data = activityInfo.metaData;
        if (data != null && data.containsKey("params")) {
            // The params string is URL-decoded and parsed as JSON, and its entries are merged into
            // the extras, overwriting extras with the same keys.
            intent.putExtras(ConvertUtils.toSerializableBundle(JSON.parseObject(URLDecoder.decode(activityInfo.metaData.getString("params", "{}")))));
        }
        if (uri != null) {
            boolean isfliUrl = true;
            intent.putExtra("_fli_isurl", isfliUrl);//如果是APP注册的Activity，那么url也设置进去
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String paramName : paramNames) {
                // Reserved parameters are skipped. Every other query parameter becomes a string
                // extra, and because this runs after the meta-data merge it overrides a params
                // entry of the same name.
                if (UrlFlagUtils.isReservedParam(paramName)) {
                    //参数不用框架处理
                } else {
                    intent.putExtra(paramName, uri.getQueryParameter(paramName));
                }
            }
            // Replacing the data makes later filters and activity resolution see the native URL
            // instead of the container.
            intent.setData(uri);
            UniApi.getLogger().d("Nav.ZenvelixNavigator", "UrlUnify setData: " + uri.toString());
        }
    }
}
