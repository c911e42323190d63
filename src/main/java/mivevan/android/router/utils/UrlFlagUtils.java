/*
 * Static helpers that the router filters use to classify a url or an intent. They work from _fli_
 * query flags, from fixed host and path checks, and from regex lists read from remote config.
 * Several flag readers catch exceptions, log them and return a fixed fallback, so callers get a
 * boolean instead of an error. getPageType runs the classifiers in a fixed order, so a uri that
 * matches several gets the first type.
 */
package mivevan.android.router.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.router.PageType;
import mivevan.android.router.RouterUtils;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class UrlFlagUtils {

    /**
     * Each config entry is a regex searched anywhere in the url (find, not a whole match), and the
     * first hit returns true. Empty entries are skipped. Bad JSON, a bad pattern or a null url is
     * logged, gives false and ends the scan early.
     */
    public static boolean isUnifyBlacklisted(String url) {
        try {
            JSONArray jsonArray = JSON.parseArray(UniApi.getConfigService().getString("url_router", "unify_blacklist", "[]"));
            for (int i = 0; i < jsonArray.size(); i++) {
                String item = jsonArray.getString(i);
                if (!TextUtils.isEmpty(item)
                        && Pattern.compile(item).matcher(url).find()) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Nav.checkBlackList", url, throwable);
        }
        return false;
    }

    public static String stripQueryAndFragment(String url) {
        if (url != null) {
            int position = url.indexOf("?");
            if (position > 0)
                url = url.substring(0, position);
            position = url.indexOf("#");
            if (position > 0)
                url = url.substring(0, position);
        }
        return url;
    }

    /**
     * Opaque uris such as mailto: cannot be queried, so they give null instead of the
     * UnsupportedOperationException that getQueryParameter would throw.
     */
    private static String getAriverAppId(Uri uri) {
        return uri.isHierarchical() ? uri.getQueryParameter("_ariver_appid") : null;
    }

    /**
     * FlutterIntercept calls this on the intent data and on inner urls, together with the
     * _fli_background_transparent intent extra.
     */
    public static boolean isBackgroundTransparent(Uri uri) {
        try {
            return UriUtils.getBooleanQueryParameter(uri, "_fli_background_transparent", false);

        } catch (Exception e) {
            UniApi.getLogger().e("Nav.isBackgroundTransparent", e);
            return false;
        }
    }

    // Flutter routing is switched off: always false.
    public static boolean isFlutterIntent(Intent intent) {
        UniApi.getLogger().d("isFlutter","ota is false");
        return false;
    }

    public static boolean isFlutterUri(Uri uri) {
        UniApi.getLogger().d("isFlutter","ota is false");
        return false;
    }

    /**
     * The default depends on the path. A path containing taopai defaults to false, and any other
     * uri defaults to true. An explicit _fli_webview value wins in both cases, and an error gives
     * false.
     */
    public static boolean isForceWebview(Uri uri) {
        try {
            if (uri != null && uri.getPath() != null && uri.getPath().contains("taopai")) {
                return UriUtils.getBooleanQueryParameter(uri, "_fli_webview", false);
            }
            return UriUtils.getBooleanQueryParameter(uri, "_fli_webview", true);
        } catch (Exception e) {
            UniApi.getLogger().e("Nav.isForceWebview", e);
            return false;
        }
    }

    /**
     * Returns true whenever the host is not one of the two web view hosts, including when data is
     * null and the outer catch runs. For those hosts it returns true only when a pattern is found
     * in "//" + the url's host + "/"; a missing url or host, or a config error, gives false.
     */
    public static boolean isInnerUrl(Intent intent) {
        try {
            if (StringUtils.equalsAny(intent.getData().getHost(), "act_webview", "transparent_webview")) {
                try {
                    String url = intent.getStringExtra("url");
                    if (url == null) {
                        return false;
                    }
                    String host = Uri.parse(url).getHost();
                    if (host == null) {
                        return false;
                    }
                    String target = "//" + host + "/";
                    // The default list holds two fixed domain-suffix patterns. Wrapping the host
                    // as "//" + host + "/" lets the patterns bound the whole host; for example,
                    // host m.x.com is tested as "//m.x.com/".
                    JSONArray jsonArray = JSON.parseArray(UniApi.getConfigService().getString("h5container", "inner_url_list", "[\"//.+\\\\.taobao\\\\.com/\",\"//.+\\\\.tmall\\\\.com/\"]"));
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String item = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(item)
                                && Pattern.compile(item).matcher(target).find()) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().e("Nav.isInnerUrl", e.getMessage(), e);
                }
                return false;
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Nav.isInnerUrl", e.getMessage(), e);
        }
        return true;
    }

    public static boolean isMiniAppUri(Uri uri) {
        try {
            // When this switch, which defaults to on, is off, no uri counts as a mini app.
            // Otherwise a non-empty _ariver_appid query decides. Each hit also sends a tracking
            // event, whose failure is only logged and does not change the result.
            boolean isOpen = UniApi.getConfigService().getBoolean("trip_windmill_router_is_open", "isOpen", true);
            UniApi.getLogger().d("Nav.isMiniApp", "isOpen : " + isOpen);
            if (!isOpen) {
                return false;
            }
            boolean isMiniAppUri = !TextUtils.isEmpty(getAriverAppId(uri));
            if (isMiniAppUri) {
                try {
                    HashMap<String, String> data = new HashMap<>(2);
                    data.put("url", uri.toString());
                    data.put("id", getAriverAppId(uri));
                    UniApi.getUserTracker().trackCommitEvent("SDK_AliWindmill", null, data);
                } catch (Throwable ignored) {
                    UniApi.getLogger().e("Nav.isMiniApp", ignored);
                }
            }
            return isMiniAppUri;
        } catch (Throwable throwable) {
            UniApi.getLogger().w("Nav.isMiniApp", throwable);
            return false;
        }
    }

    public static boolean isPopBeforeOpen(Uri uri) {
        try {
            return UriUtils.getBooleanQueryParameter(uri, "_fli_popBeforeOpen", false);
        } catch (Exception e) {
            UniApi.getLogger().e("Nav.isPopBeforeOpen", e);
            return false;
        }
    }

    /**
     * A new list is built on every call, and the match is exact and case-sensitive.
     */
    public static boolean isTrackingParam(String key) {
        List<String> list = Arrays.asList("fpt", "spm-url", "spm-pre");
        return list.contains(key);
    }

    /**
     * A missing flag and an error both give true, so only an explicit false turns it off.
     */
    public static boolean isUnify(Uri uri) {
        try {
            return UriUtils.getBooleanQueryParameter(uri, "_fli_unify", true);
        } catch (Exception e) {
            UniApi.getLogger().e("Nav.isUnify", e);
            return true;
        }
    }

    /** Spm tracking follows navigations to a page url: the target intent must carry one. */
    public static boolean isTrackEnabled(Intent intent) {
        return intent != null && intent.getData() != null;
    }

    /** The name a wrapped page is configured under: its url without query and fragment. */
    public static String getPageName(String url) {
        return stripQueryAndFragment(url);
    }

    /** Whether a query parameter belongs to the router and is not handed on to the page. */
    public static boolean isReservedParam(String key) {
        return RouterUtils.reservedParams.contains(key);
    }

    /** Whether the url may be opened by a native page of the app (the _fli_unify flag). */
    public static boolean isNativeRoutable(Uri uri) {
        return isUnify(uri);
    }

    /** Whether the url asks to stay in a web view (_fli_webview=true). An error gives false. */
    public static boolean isSkipNative(Uri uri) {
        try {
            return UriUtils.getBooleanQueryParameter(uri, "_fli_webview", false);
        } catch (Exception e) {
            UniApi.getLogger().e("Nav.isSkipNative", e);
            return false;
        }
    }

    public static boolean isUnifyExcluded(String url) {
        return isUnifyBlacklisted(url);
    }

    public static boolean isWangXinUri(Uri uri) {
        // The host is matched by suffix, so any host ending in that text qualifies. The path must
        // equal the dialog page, ignoring case.
        return uri != null && uri.getHost() != null && uri.getPath() != null && uri.getHost().endsWith("taobao.com") && uri.getPath().equalsIgnoreCase("/ww/ad_ww_dialog.htm");
    }

    /**
     * The order matters: Flutter, then chat, then mini app, then journey group. Anything else with
     * a scheme is WebView, and a null uri or a missing scheme stays Unknow. The isMiniAppUri step
     * may also send its tracking event.
     */
    public static PageType getPageType(Uri uri) {
        PageType pageType = PageType.Unknow;
        if (uri != null && uri.getScheme() != null) {
            if (isFlutterUri(uri)) {
                pageType = PageType.Flutter;
            } else if (isWangXinUri(uri)) {
                pageType = PageType.WangXin;
            } else if (isMiniAppUri(uri)) {
                pageType = PageType.MiniApp;
            } else if (isTaoBaoJourneyGroup(uri)) {
                pageType = PageType.JourneyChatGroup;
            } else {
                pageType = PageType.WebView;
            }
        }
        return pageType;
    }

    private static boolean isTaoBaoJourneyGroup(Uri uri) {
        // Both the host and the path must match exactly, the path ignoring case. A missing host or
        // path gives false.
        return (uri == null || uri.getHost() == null || uri.getPath() == null) ? false : uri.getHost().equals("huodong.m.taobao.com") && uri.getPath().equalsIgnoreCase("/act/ygwwhp.html");
    }
}
