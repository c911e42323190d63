/*
 * Rewrites the "url" extra of intents aimed at one webview route, then always passes the intent on
 * through the router chain. doFilter drives the work in a fixed order: it appends common query
 * parameters and stores the result, then hands the parsed result to the overlay,
 * transparent-navbar, monitoring and PC-url helpers. Each of these may overwrite the "url" extra,
 * so when two of them write it, the later write replaces the earlier one. Every method first reads
 * a static ISurgeon field and, when InstrumentAPI.support accepts it for that method's id,
 * delegates to surgeon$dispatch instead of running its own body. When a cache manifest allows it,
 * offline resources are precached on the global executor.
 */
package mivevan.android.unicorn.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.StorageUtils;

import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.router.Anim;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.CacheObject;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.urc.jsruntime.JsRuntime;
import mivevan.android.unicorn.util.ConfigHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;
import mivevan.android.unicorn.util.UrlUtil;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import mtopsdk.mtop.global.SDKUtils;

/**
 * AutoService writes this class into the service registration for RouterIntentFilter, so
 * ServiceLoader-based discovery can find it without an explicit reference.
 */
@RouterConfig(sort = 11100)
@AutoService(RouterIntentFilter.class)
public class WebViewIntercept implements RouterIntentFilter {
    /**
     * Read at the start of every method of this class; a supported value diverts the call, with
     * its arguments, to surgeon$dispatch under the method's own string id.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The result is always whatever chain.proceed returns, because the rewriting steps sit inside
     * a try block that catches every Throwable.
     */
    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
        }
        try {
            Uri uri = intent.getData();
            // Only intents whose data has exactly this scheme and host are rewritten; all other
            // intents reach chain.proceed unchanged.
            if (uri != null && "zenvelix".equals(uri.getScheme()) && "act_webview".equals(uri.getHost())) {
                String url = intent.getStringExtra("url");
                // A missing or empty "url" extra skips all rewriting.
                if (!TextUtils.isEmpty(url)) {
                    // The extended url is stored before any helper runs, so the helpers all start
                    // from it, and an overlay or navbar helper that writes the extra keeps these
                    // parameters.
                    url = appendCommonParams(url, intent.getExtras());
                    intent.putExtra("url", url);
                    Uri parse = Uri.parse(url);
                    // The switch to transparent_webview changes only the authority of the intent
                    // data and leaves its scheme, path and query as they were.
                    if (UriUtils.getBooleanParameter(parse, "_fli_background_transparent", false)) {
                        intent.setData(intent.getData().buildUpon().authority("transparent_webview").build());
                    }
                    applyOverlay(parse, intent);
                    applyTransparentNavbar(parse, intent);
                    // The host is null for a url without an authority; monitorWapaUrl checks for
                    // null before matching suffixes.
                    monitorWapaUrl(parse.getHost(), url);
                    convertPcUrl(intent, url);
                    // The manifest is checked for this url under State.Router before JsRuntime is
                    // told the page will enter, and before the manifest is fetched below.
                    ResourceManager.getInstance().checkManifestWithUrl(url, ResourceManager.State.Router);
                    JsRuntime.getInstance().onPageWillEnter(url);

                    CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(url);
                    // Injection needs all four conditions: a manifest exists, it sets
                    // injectOfflineResources, the H5 switch (default false) is on, and the debug
                    // switch (default true) is not turned off.
                    if (manifest != null && manifest.injectOfflineResources && H5Utils.getBoolean("injectOfflineResources", false) && H5Utils.getDebugBooleanConfig("injectOfflineResources", true)) {
                        intent.putExtra("injectOfflineResources", true);
                        // Returns as soon as one task per resource is queued, so routing does not
                        // wait for the precaching.
                        precacheOfflineResources(manifest);
                    }
                }
            }
        } catch (Throwable e) {
            // After a failure the intent still proceeds, carrying whatever extras were already
            // written before the throw.
            UniApi.getLogger().w("Nav.ZenvelixNavigator", e);
        }
        return chain.proceed(context, intent);
    }

    /**
     * Returns the input unchanged unless the url is non-empty and H5Utils.isInnerUrl accepts it. A
     * parameter already in the url's query is never replaced; only missing ones are appended. For
     * example, "…?ttid=x" keeps ttid=x and gains imei, client_type=android, nsTs, nsNs,
     * client_version and deviceid.
     */
    private String appendCommonParams(String url, Bundle extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, url, extras});
        }
        String newUrl = url;
        try {
            if (!TextUtils.isEmpty(url) && H5Utils.isInnerUrl(url)) {
                Uri uri = Uri.parse(url);
                Set<String> keys = uri.getQueryParameterNames();
                Uri.Builder builder = uri.buildUpon();
                Context context = StaticContext.context();
                if (!keys.contains("imei")) {
                    builder.appendQueryParameter("imei", PhoneInfo.getImei(context));
                }
                if (!keys.contains("client_type")) {
                    builder.appendQueryParameter("client_type", "android");
                }
                if (!keys.contains("nsTs")) {
                    builder.appendQueryParameter("nsTs", String.valueOf(SDKUtils.getCorrectionTimeMillis()));
                }
                if (!keys.contains("nsNs")) {
                    builder.appendQueryParameter("nsNs", EnvironUtils.getNsNs());
                }
                if (!keys.contains("ttid")) {
                    builder.appendQueryParameter("ttid", H5Utils.getTtid());
                }
                if (!keys.contains("client_version")) {
                    builder.appendQueryParameter("client_version", H5Utils.getAppVersion(context));
                }
                if (!keys.contains("deviceid")) {
                    builder.appendQueryParameter("deviceid", UniApi.getEnvironment().getDeviceId());
                }
                // Extras with any of these keys are never copied into the query, so the "url"
                // extra itself and these navigation keys stay out of it.
                List<String> commonParamBlackList = Arrays.asList(
                        "ut-map",
                        "ActivityName",
                        "startActivityForResult",
                        "NAV_START_ACTIVITY_TIME",
                        "NAV_TO_URL_START_TIME",
                        "referrer",
                        "url",
                        "title",
                        "_fli_new_router",
                        "_fli_nav_time",
                        "_fli_close_anim",
                        "callback_command",
                        "anime_type",
                        "navi_type",
                        "page_name",
                        "_siNan");
                // Copying extras is skipped entirely when the url matches the
                // "append_params_blacklist" config, whose default is an empty JSON array.
                if (extras != null && !H5Utils.checkBlackList("append_params_blacklist", url, "[]")) {
                    Set<String> set = extras.keySet();
                    if (set != null) {
                        for (String key : set) {
                            if (key != null && !commonParamBlackList.contains(key)) {
                                String v = null;
                                // Each value is turned into a string with toString; null and empty
                                // values are dropped. Keys are checked against the original query,
                                // so an extra never overrides a parameter the url already had.
                                Object o = extras.get(key);
                                if (o != null) {
                                    v = o.toString();
                                }
                                if (!TextUtils.isEmpty(v) && !keys.contains(key)) {
                                    builder.appendQueryParameter(key, v);
                                }
                            }
                        }
                    }
                }
                // newUrl only changes here, so any exception thrown earlier makes the method
                // return the original url.
                newUrl = builder.build().toString();
            }
        } catch (Exception e) {
            UniApi.getLogger().w("Nav.ZenvelixNavigator", e.getMessage(), e);
        }
        return newUrl;
    }

    /**
     * 注入覆盖层参数
     */
    private void applyOverlay(Uri parse, Intent intent) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, parse, intent});
            return;
        }

        // An enabled overlay removes any existing _fli_anim_type and appends
        // _fli_anim_type=present at the end; _fli_overlay itself stays in the url. When the
        // "enableOverlay" config (default true) is off, only _fli_overlay is removed and the
        // authority is left alone.
        if (UriUtils.getBooleanParameter(parse, "_fli_overlay", false)) {
            if (ConfigHelper.getBoolean("enableOverlay", true)) {
                Uri newUri = UriUtils.removeParameter(parse, "_fli_anim_type").buildUpon().appendQueryParameter("_fli_anim_type", Anim.present.name()).build();
                intent.putExtra("url", newUri.toString());
                intent
                        .setData(intent.getData().buildUpon().authority("transparent_webview").build());
            } else {
                intent.putExtra("url", UriUtils.removeParameter(parse, "_fli_overlay").toString());
            }
        }
    }

    private void applyTransparentNavbar(Uri uri, Intent intent) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, uri, intent});
            return;
        }

        try {
            // The config value is a JSON object whose "urlList" holds plain substrings; an empty
            // or missing value means nothing is added.
            String h5_transparenttitlebar_url = UniApi.getConfigService().getString("url_router", "h5_transparenttitlebar_url", "");
            if (!TextUtils.isEmpty(h5_transparenttitlebar_url)) {
                JSONObject json = JSON.parseObject(h5_transparenttitlebar_url);
                if (json != null) {
                    JSONArray urlList = json.getJSONArray("urlList");
                    if (urlList != null && urlList.size() > 0) {
                        for (int i = 0; i < urlList.size(); i++) {
                            String tmpUrl = urlList.getString(i);
                            if (uri.toString().contains(tmpUrl)) {
                                // An existing non-empty _fli_navbar_transparent is respected:
                                // nothing is appended, but the loop still stops at this entry.
                                if (TextUtils.isEmpty(uri.getQueryParameter("_fli_navbar_transparent"))) {
                                    String newUrl = uri.buildUpon().appendQueryParameter("_fli_navbar_transparent", "true").toString();
                                    intent.putExtra("url", newUrl);
                                    LogHelper.d("Nav.ZenvelixNavigator", "add _fli_navbar_transparent: " + newUrl);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().w("Nav.ZenvelixNavigator", e);
        }
    }

    private void monitorWapaUrl(String host, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, host, url});
            return;
        }
        try {
            // Reports only when the build is not a debug build, the environment is RELEASE and the
            // host ends with one of the two listed suffixes. The report is an error log plus a
            // failed alarm under "wap_url" with code "-1" and the full url as pageUrl.
            if (!EnvironUtils.isDebug() && UniApi.getEnvironment().getEnvConstant() == EnvConstant.RELEASE && host != null && (host.endsWith(".wapa.taobao.com") || host.endsWith(".waptest.taobao.com"))) {
                UniApi.getLogger().e("Nav.ZenvelixNavigator", "checkWapaUrl: " + url);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pageUrl", url);
                MonitorUtils.monitorAlarmCommitFailed(LogHelper.getLogger(), "wap_url", "-1", "", params);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", e);
        }
    }

    private void convertPcUrl(Intent intent, String url) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, intent, url});
            return;
        }

        // The url is rewritten only when some pc_urls pattern matches it and it has a '?' after
        // its first character. A matching url without a query stays as it is.
        String objectUrl = pcUrls(url);
        if (!TextUtils.isEmpty(objectUrl)) {
            try {
                if (url.indexOf("?") > 0) {
                    String newUrl = H5Utils.fixUrl(objectUrl + "?" + url.substring(url.indexOf("?") + 1));
                    LogHelper.d("Nav.ZenvelixNavigator", "convertPcUrl newUrl: " + newUrl);
                    intent.putExtra("url", newUrl);
                }
            } catch (Throwable e) {
                LogHelper.e("convertPcUrl", e.getMessage(), e);
            }
        }

    }

    private String pcUrls(String url) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, url});
        }

        try {
            // Config "pc_urls" is a JSON array of {key, value} objects, where key is a regular
            // expression.
            JSONArray urls = JSON.parseArray(H5Utils.getString("pc_urls", "[]"));
            for (int i = 0; i < urls.size(); i++) {
                JSONObject json = urls.getJSONObject(i);
                String key = json.getString("key");
                // find() accepts a match anywhere in the url, and the first matching entry in
                // array order wins. An invalid pattern or malformed JSON ends the whole search,
                // which is logged and gives null.
                if (!TextUtils.isEmpty(key) && Pattern.compile(key).matcher(url).find()) {
                    return json.getString("value");
                }
            }
        } catch (Throwable e) {
            LogHelper.e("checkBlackList", url, e);
        }
        return null;
    }


    private void precacheOfflineResources(CacheManifest manifest) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, manifest});
            return;
        }

        // Each url in manifest.offlineResources gets its own executor task, so one resource
        // failing or being skipped does not affect the others.
        for (String url : manifest.offlineResources) {
            GlobalExecutorService.getInstance().execute(new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    // The anonymous Runnable has its own static ISurgeon field, and it uses id "1"
                    // for run.
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        try {
                            long startTime = System.currentTimeMillis();
                            String extension = UrlUtil.getFileExtensionFromUrl(url).toLowerCase();
                            // Only these lowercase extensions are precached; any other resource is
                            // silently ignored.
                            if (StringUtils.equalsAny(extension, "js", "css", "font", "jpg", "jpeg", "png", "gif", "webp")) {
                                // A resource with no CDN cache entry is skipped without logging.
                                CacheObject cacheObject = ResourceManager.getInstance().getCDNCache(url);
                                if (cacheObject != null) {
                                    String contentType = null, mimeType = null, charset = null;
                                    // The exact "Content-Type" header is tried first, then the
                                    // all-lowercase form.
                                    if (cacheObject.headers.containsKey("Content-Type")) {
                                        contentType = cacheObject.headers.get("Content-Type");
                                    } else if (cacheObject.headers.containsKey("content-type")) {
                                        contentType = cacheObject.headers.get("content-type");
                                    }
                                    if (contentType != null) {
                                        // For "text/css; charset=utf-8" this gives mimeType
                                        // "text/css" and charset "utf-8". Without a ';', mimeType
                                        // stays empty and is looked up from the extension below.
                                        if (contentType.indexOf(";") > 0) {
                                            mimeType = contentType.substring(0, contentType.indexOf(";"));
                                        }
                                        if (contentType.indexOf("charset=") > 0) {
                                            charset = contentType.substring(contentType.indexOf("charset=") + 8);
                                        }
                                    }
                                    if (TextUtils.isEmpty(mimeType)) {
                                        mimeType = UrlUtil.getMimeTypeFromExtension(extension);
                                    }
                                    // The response body streams straight from the cached file.
                                    WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, charset, new FileInputStream(cacheObject.file));
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.putAll(cacheObject.headers);
                                    resourceResponse.setResponseHeaders(headers);
                                    // The response is handed over in a one-entry map keyed by the
                                    // resource url, together with fixed precache parameters passed
                                    // as strings.
                                    HashMap<String, WebResourceResponse> resources = new HashMap<String, WebResourceResponse>();
                                    resources.put(url, resourceResponse);
                                    HashMap<String, String> preCacheParams = new HashMap<String, String>();
                                    preCacheParams.put("maxAge", "60");
                                    preCacheParams.put("isMainRes", "0");
                                    preCacheParams.put("useOnce", "1");
                                    StorageUtils.precacheResources(resources, preCacheParams);
                                    // Logs the time in milliseconds from task start to the end of
                                    // precaching for this resource.
                                    LogHelper.d("injectOfflineResources", "耗时: %d, url: %s", System.currentTimeMillis() - startTime, url);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including a missing cached file, is only logged for
                            // this resource.
                            LogHelper.e("precacheResources", e.getMessage(), e);
                        }
                    }
                }


            });
        }
    }
}
