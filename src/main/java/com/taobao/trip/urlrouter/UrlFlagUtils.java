/*
 * Classifies incoming URIs and intents into page types (Flutter, WangXin dialog, mini app, Weex,
 * journey chat group, web view) using query-string flags, host and path checks, and regex
 * blacklists read from remote config. It also maps some URLs to a reverse URL taken from config.
 * getQueryFlag underlies most boolean checks, and isUnifyBlacklistedByConfig serves the Flutter,
 * Weex and unify blacklists. getPageType combines the checks in a fixed priority order. Each
 * method first offers its call to the static ISurgeon dispatcher under its own id and runs its own
 * body only when InstrumentAPI.support rejects that id.
 */
package com.taobao.trip.urlrouter;

import mivevan.android.router.PageType;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.taobao.trip.common.api.IReverseUnifyUrl;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class UrlFlagUtils {
    /**
     * Dispatcher read at the start of every method; when it supports a method's id, the dispatched
     * result is returned in place of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * True only when the intent has un_flutter set to true as a boolean extra and also has a
     * flutter_path extra of any value; a missing un_flutter counts as false.
     */
    public static boolean isFlutterIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return ((Boolean) surgeon.surgeon$dispatch("15", new Object[]{intent})).booleanValue();
        }
        return Boolean.valueOf(intent.getBooleanExtra("un_flutter", false) && intent.hasExtra("flutter_path")).booleanValue();
    }

    /**
     * Requires a non-null uri, the un_flutter query flag, no match among the flutter_blacklistV2
     * patterns, and a non-empty flutter_path parameter. Example: ?un_flutter=1&flutter_path=/home
     * gives true unless blacklisted, while ?un_flutter=1&flutter_path= gives false.
     */
    public static boolean isFlutterUrl(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{uri})).booleanValue();
        }
        if (uri != null && getQueryFlag(uri, "un_flutter", false)) {
            String url = uri.toString();
            // The blacklist lookup goes through dispatcher id 4 first, so it can be replaced
            // separately from this method's own id 14.
            ISurgeon blacklistSurgeon = $surgeonFlag;
            boolean blacklisted = InstrumentAPI.support(blacklistSurgeon, "4")
                    ? ((Boolean) blacklistSurgeon.surgeon$dispatch("4", new Object[]{url})).booleanValue()
                    : isUnifyBlacklistedByConfig("flutter_blacklistV2", url);
            if (!blacklisted) {
                return !TextUtils.isEmpty(uri.getQueryParameter("flutter_path"));
            }
        }
        return false;
    }

    /**
     * Matches the full url against the regex list under the unify_blacklist config key;
     * UrlUnifyUtils.handleUnifyUrl uses a match to refuse the rewrite.
     */
    public static boolean isUnifyBlacklisted(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{url})).booleanValue();
        }
        return isUnifyBlacklistedByConfig("unify_blacklist", url);
    }

    /**
     * Reads the _fli_webview flag with a default of false; any exception from getQueryFlag, such
     * as on a null uri, is logged and treated as false.
     */
    public static boolean isWebViewUrl(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{uri})).booleanValue();
        }
        try {
            return getQueryFlag(uri, "_fli_webview", false);
        } catch (Exception e) {
            UniApi.getLogger().e("weex", e);
            return false;
        }
    }

    /**
     * Same pattern as isWebViewUrl for the _fli_background_transparent flag: default false, and an
     * exception gives false.
     */
    public static boolean isBackgroundTransparent(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{uri})).booleanValue();
        }
        try {
            return getQueryFlag(uri, "_fli_background_transparent", false);
        } catch (Exception e) {
            UniApi.getLogger().e("weex", e);
            return false;
        }
    }

    /**
     * Reads the _fli_weex flag, default false. isWeexPage uses it as an override that skips the
     * template and webview conditions.
     */
    public static boolean isWeexUrl(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{uri})).booleanValue();
        }
        try {
            return getQueryFlag(uri, "_fli_weex", false);
        } catch (Exception e) {
            UniApi.getLogger().e("weex", e);
            return false;
        }
    }

    /**
     * Gated by the trip_windmill_router_is_open config switch, which defaults to true. When the
     * switch is on, the result comes from TRiverUtils.isTriverUrl, and a match also commits a
     * tracking event with the url and app id. A tracking failure is logged without changing the
     * result; any other failure returns false.
     */
    public static boolean isMiniAppUrl(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Boolean) surgeon.surgeon$dispatch("12", new Object[]{uri})).booleanValue();
        }
        try {
            boolean isOpen = UniApi.getConfig().getBoolean("trip_windmill_router_is_open", "isOpen", true);
            UniApi.getLogger().d("Windmill", "isOpen : " + isOpen);
            if (!isOpen) {
                return false;
            }
            boolean isTriverUrl = TRiverUtils.isTriverUrl(uri);
            if (isTriverUrl) {
                try {
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("url", uri.toString());
                    map.put("id", TRiverUtils.getAppId(uri));
                    UniApi.getTracker().trackCommitEvent("SDK_AliWindmill", null, map);
                } catch (Throwable e) {
                    UniApi.getLogger().e("Windmill", e);
                }
            }
            return isTriverUrl;
        } catch (Throwable e) {
            UniApi.getLogger().e("Windmill", e);
            return false;
        }
    }

    public static boolean isPopBeforeOpen(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{uri})).booleanValue();
        }
        try {
            return getQueryFlag(uri, "_fli_popBeforeOpen", false);
        } catch (Exception e) {
            UniApi.getLogger().e("weex", e);
            return false;
        }
    }

    /**
     * Cuts at the first '?' and then at the first '#'. Example: a/b?x=1#top becomes a/b. A marker
     * at index 0 is left in place, so "?x" comes back unchanged, and null passes through.
     */
    public static String stripQueryAndFragment(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{url});
        }
        if (url != null) {
            int queryIndex = url.indexOf("?");
            if (queryIndex > 0) {
                url = url.substring(0, queryIndex);
            }
            int fragmentIndex = url.indexOf("#");
            if (fragmentIndex > 0) {
                return url.substring(0, fragmentIndex);
            }
        }
        return url;
    }

    /**
     * Parameter names left out when UrlUnifyUtils.handleUnifyUrl copies query parameters into
     * intent extras; matching is exact and case-sensitive.
     */
    public static boolean isIgnoredQueryParam(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return ((Boolean) surgeon.surgeon$dispatch("19", new Object[]{name})).booleanValue();
        }
        return Arrays.asList("fpt", "spm-url", "spm-pre").contains(name);
    }

    /**
     * Looks up a reverse URL in the reverse_unify_url_v2 JSON object. The key is the data host,
     * or, for webview, act_webview and weex_view wrappers, the url extra stripped of its query and
     * fragment. Returns null when there is no data, no entry, an unknown type, no own activity
     * with meta-data, no suitable converter, or any error.
     */
    public static String resolveReverseUnifyUrl(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{context, intent});
        }
        try {
            Uri data = intent.getData();
            if (data == null) {
                return null;
            }
            String host = data.getHost();
            boolean isWrapped = false;
            if (Utils.multiEquals(data.getHost(), "webview", "act_webview", "weex_view")) {
                host = stripQueryAndFragment(intent.getStringExtra("url"));
                isWrapped = true;
            }
            JSONObject config = JSON.parseObject(UniApi.getConfig().getString("url_router", "reverse_unify_url_v2", "{}"));
            if (config.containsKey(host)) {
                JSONObject entry = config.getJSONObject(host);
                String type = entry.getString("type");
                String reverseUrl = entry.getString("url");
                // type 1 returns the configured url directly, type 2 converts via the activity's reverse_url meta-data
                if ("1".equals(type)) {
                    return reverseUrl;
                }
                if ("2".equals(type)) {
                    Intent queryIntent = intent;
                    // For wrapped pages the lookup uses a fresh intent whose data is the inner
                    // base url and whose package is this app, so the activity that would open the
                    // inner url supplies the meta-data.
                    if (isWrapped) {
                        Intent wrappedIntent = new Intent();
                        wrappedIntent.setData(Uri.parse(host));
                        wrappedIntent.setPackage(StaticContext.getApplication().getPackageName());
                        queryIntent = wrappedIntent;
                    }
                    // 128 is PackageManager.GET_META_DATA, which is needed for
                    // activityInfo.metaData to be filled in.
                    ActivityInfo activityInfo = UrlRouterUtils.findOwnActivityInfo(context, queryIntent, 128);
                    if (activityInfo != null && activityInfo.metaData != null) {
                        // The reverse_url meta-data names a class that is created through its
                        // no-arg constructor; a missing name or class throws, lands in the catch
                        // and gives null.
                        Object converter = Class.forName(activityInfo.metaData.getString("reverse_url")).newInstance();
                        if (converter instanceof IReverseUnifyUrl) {
                            // The converter gets a copy of the original intent with the configured
                            // url added as _fli_reverse_url, so the caller's intent is not
                            // changed.
                            return ((IReverseUnifyUrl) converter).convertArguments(new Intent(intent).putExtra("_fli_reverse_url", reverseUrl));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(UrlRouterManager.TAG, e);
        }
        return null;
    }

    /**
     * Unlike the other flags this one defaults to true: a uri without _fli_unify, or one that
     * makes getQueryFlag throw, counts as unify.
     */
    public static boolean isUnifyUrl(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{uri})).booleanValue();
        }
        try {
            return getQueryFlag(uri, "_fli_unify", true);
        } catch (Exception e) {
            UniApi.getLogger().e("weex", e);
            return true;
        }
    }

    /**
     * Requires both host and path; the host is matched by suffix and the ad dialog path
     * case-insensitively.
     */
    public static boolean isWangXinAdDialog(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Boolean) surgeon.surgeon$dispatch("16", new Object[]{uri})).booleanValue();
        }
        return uri != null && uri.getHost() != null && uri.getPath() != null && uri.getHost().endsWith("shop.example") && uri.getPath().equalsIgnoreCase("/ww/ad_ww_dialog.htm");
    }

    /**
     * True when the url is not blacklisted by weex_blacklist and either the _fli_weex flag is set,
     * or the url has a _wx_tpl starting with http or wh_weex=true (any case) without the
     * _fli_webview flag. Example: ?wh_weex=TRUE&_fli_webview=1 gives false, and adding _fli_weex=1
     * makes it true.
     */
    public static boolean isWeexPage(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return ((Boolean) surgeon.surgeon$dispatch("13", new Object[]{uri})).booleanValue();
        }
        if (uri == null) {
            return false;
        }
        String wxTpl = uri.getQueryParameter("_wx_tpl");
        String whWeex = uri.getQueryParameter("wh_weex");
        String url = uri.toString();
        ISurgeon blacklistSurgeon = $surgeonFlag;
        boolean blacklisted = InstrumentAPI.support(blacklistSurgeon, "2")
                ? ((Boolean) blacklistSurgeon.surgeon$dispatch("2", new Object[]{url})).booleanValue()
                : isUnifyBlacklistedByConfig("weex_blacklist", url);
        return !blacklisted && (((((wxTpl != null && wxTpl.startsWith("http")) || "true".equalsIgnoreCase(whWeex)) && !isWebViewUrl(uri)) || isWeexUrl(uri)));
    }

    /**
     * Only http and https schemes, in any case, are classified; everything else, including null,
     * stays PageType.Unknow. The checks run in priority order, so a Flutter-flagged URL wins even
     * with Weex flags. Anything matching none becomes WebView, or JourneyChatGroup for one fixed
     * host and path.
     */
    public static PageType getPageType(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (PageType) surgeon.surgeon$dispatch("20", new Object[]{uri});
        }
        PageType pageType = PageType.Unknow;
        if (uri != null && uri.getScheme() != null && Utils.multiEquals(uri.getScheme().toLowerCase(), "http", "https")) {
            if (isFlutterUrl(uri)) {
                pageType = PageType.Flutter;
            } else if (isWangXinAdDialog(uri)) {
                pageType = PageType.WangXin;
            } else if (isMiniAppUrl(uri)) {
                pageType = PageType.MiniApp;
            } else if (isWeexPage(uri)) {
                pageType = PageType.Weex;
            } else {
                boolean isJourneyChatGroup = false;
                // The chat-group host and path test can be replaced through dispatcher id 17,
                // independently of this method's id 20.
                ISurgeon chatGroupSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(chatGroupSurgeon, "17")) {
                    isJourneyChatGroup = ((Boolean) chatGroupSurgeon.surgeon$dispatch("17", new Object[]{uri})).booleanValue();
                } else if (uri.getHost() != null && uri.getPath() != null
                        && uri.getHost().equals("huodong.m.shop.example")
                        && uri.getPath().equalsIgnoreCase("/act/ygwwhp.html")) {
                    isJourneyChatGroup = true;
                }
                pageType = isJourneyChatGroup ? PageType.JourneyChatGroup : PageType.WebView;
            }
        }
        return pageType;
    }

    /**
     * Parses the config value under configKey (default "[]") as a JSON array of regexes and
     * returns true at the first non-empty pattern found anywhere in url via find(), not a full
     * match. Bad JSON or an invalid regex is logged and gives false, which also skips any later
     * patterns.
     */
    private static boolean isUnifyBlacklistedByConfig(String configKey, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{configKey, url})).booleanValue();
        }
        try {
            JSONArray patterns = JSON.parseArray(UniApi.getConfig().getString("url_router", configKey, "[]"));
            for (int i = 0; i < patterns.size(); i++) {
                String pattern = patterns.getString(i);
                if (!TextUtils.isEmpty(pattern) && Pattern.compile(pattern).matcher(url).find()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("weex", url, e);
        }
        return false;
    }

    /**
     * defaultValue applies only when the parameter is absent. A present value is true only for
     * "true" or "1", ignoring case, so "yes" or an empty value gives false even when the default
     * is true. A null uri throws here.
     */
    public static boolean getQueryFlag(Uri uri, String name, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{uri, name, Boolean.valueOf(defaultValue)})).booleanValue();
        }
        String queryParameter = uri.getQueryParameter(name);
        return queryParameter == null ? defaultValue : Utils.multiEquals(queryParameter.toLowerCase(Locale.ROOT), "true", "1");
    }
}
