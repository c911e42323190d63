/*
 * Attaches page-tracking data to an outgoing navigation intent and then passes the intent on down
 * the router chain. The data lives in a string map stored as the intent's "ut-map" extra. getUtMap
 * creates it on demand, and it receives the previous page URL, spm values, fpt and ubs fields. If
 * the current activity's own URL carries _fli_track_skip, the source page is read from that
 * activity's stored "_pre". Otherwise processAppLink works out the source from the current page.
 * Both paths run processFptTrack, then processSpmTrack, then processUbsTrack, and handleTppInject
 * finally decides whether to tag the destination URL with _fli_track_skip.
 */
package mivevan.android.router.intentfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.router.ZenvelixPage;
import mivevan.android.router.RouterUtils;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.router.utils.UrlRouterUtils;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

/**
 * 增加 ut track 信息
 */
@AutoService(RouterIntentFilter.class)
@RouterConfig(sort = 14000)
public class SpmTrack implements RouterIntentFilter {

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        // Only Activity contexts get tracking fields here. Any other context goes straight to the
        // skip-marker check below.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                Uri uri = activity.getIntent().getData();
                // A current page whose own URL has _fli_track_skip was tagged when it was opened
                // (see below), so its real source is taken from the "_pre" in its ut-map rather
                // than from the page itself.
                if (uri != null && uri.getBooleanQueryParameter("_fli_track_skip", false)) {
                    HashMap<String, String> utmap = getUtMap(activity.getIntent());
                    // If there is no stored "_pre", nothing is tracked on this branch, and
                    // processAppLink is not tried as a fallback.
                    if (utmap != null && utmap.get("_pre") != null) {
                        Uri fromUri = Uri.parse(utmap.get("_pre"));
                        String fpt = fromUri.getQueryParameter("fpt");
                        // When the previous page URL had an fpt, the current page's data is
                        // rewritten without fpt. The source passed to processSpmTrack becomes that
                        // URL with the previous fpt appended, e.g. "...&fpt=x".
                        if (!TextUtils.isEmpty(fpt)) {
                            uri = UriUtils.removeQueryParameter(uri, "fpt");
                            fromUri = uri.buildUpon().appendQueryParameter("fpt", fpt).build();
                            activity.getIntent().setData(uri);
                        }
                        // Clearing the extra makes the getUtMap calls below build a fresh map for
                        // the destination instead of adding to one the caller already put on the
                        // intent.
                        intent.removeExtra("ut-map");
                        processFptTrack(context, intent);
                        processSpmTrack(fromUri, intent);
                        processUbsTrack(context, intent);
                    }
                } else {
                    processAppLink(context, intent);
                }
            }
        }
        // 目标页面声明了 _fli_track_skip 时，给跳转地址打上标记
        if (handleTppInject(context, intent)) {
            // getData() cannot be null here, because handleTppInject dereferences it and returns
            // false when that fails. appendQueryParameter adds the flag even if the URL already
            // has one.
            intent.setData(intent.getData().buildUpon().appendQueryParameter("_fli_track_skip", "true").build());
        }
        // The chain always continues, whatever tracking did, and its result is returned unchanged.
        return chain.proceed(context, intent);
    }

    /**
     * Keeps the first two dot-separated segments: "a.b.c.d" gives "a.b", while "a", null or ""
     * give null.
     */
    private String getSpmBase(String spm) {
        if (spm != null && spm.length() > 0) {
            String[] strings = spm.split("\\.");
            if (strings != null && strings.length > 1) {
                return strings[0] + "." + strings[1];
            }
        }
        return null;
    }

    /**
     * Fills the destination ut-map with the source URL ("_pre"), the source's spm ("spm-pre"), the
     * destination spm ("spm-url") and the final destination URL ("url"). A missing destination spm
     * is filled from the intent or the tracker and written back into the destination URL.
     */
    private void processSpmTrack(Uri uri, Intent intent) {
        if (uri == null || intent == null) {
            return;
        }

        Map<String, String> utmap = getUtMap(intent);

        utmap.put("_pre", uri.toString().replace("zenvelix:", "page:"));

        try {
            String preSpmUrl = uri.getQueryParameter("spm");
            if (!TextUtils.isEmpty(preSpmUrl)) {
                utmap.put("spm-pre", preSpmUrl);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", e);
        }

        try {
            boolean isFli = false;
            Uri url = intent.getData();
            // For a container URL the real destination sits in the "url" extra. isFli records that
            // any spm added later must go back into that extra rather than into the intent data.
            if (RouterUtils.isContainerUrl(url.toString())) {
                isFli = true;
                String urlStr = intent.getStringExtra("url");
                if (urlStr != null) {
                    url = Uri.parse(urlStr);
                }
            }
            String spmUrl = url.getQueryParameter("spm");
            if (!TextUtils.isEmpty(spmUrl)) {
                utmap.put("spm-url", spmUrl);
                // Debug builds only: compares the first two spm segments of the destination URL
                // and of the current spm-cnt. "a.b.c.d" against "a.x.y.z" gives "a.b" and "a.x",
                // which differ, so a warning toast is posted to the main looper 500 ms later and
                // shown on the top activity.
                if (EnvironUtils.isDebuggable()) {
                    String spmCnt = UniApi.getTracker().getTrackInfo().getSpmCnt();
                    String urlBase = getSpmBase(spmUrl);
                    String cntBase = getSpmBase(spmCnt);
                    if (!TextUtils.equals(urlBase, cntBase)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String msg = String.format("埋点异常：跳转url的spm参数(%s)和页面spm-cnt(%s)不一致, 可能会引起spm-url数据异常！", spmUrl, spmCnt);
                                UniApi.getLogger().e("Nav.ZenvelixNavigator", "processSpmTrack: " + msg);
                                ToastUtils.makeText(RunningPageStack.getTopActivity(), msg, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }, 500);
                    }
                }
            } else {
                // Fallback order is the intent's "spm" extra, then the tracker's current spm-cnt.
                // A value taken from spm-cnt is also stored as the "spm" extra.
                String spmParam = intent.getStringExtra("spm");
                if (TextUtils.isEmpty(spmParam)) {
                    spmParam = UniApi.getTracker().getTrackInfo().getSpmCnt();
                    if (!TextUtils.isEmpty(spmParam)){
                        intent.putExtra("spm", spmParam);
                    }
                }

                if (!TextUtils.isEmpty(spmParam)) {
                    utmap.put("spm-url", spmParam);
                    // The chosen spm is appended to the destination so the next page sees it as a
                    // URL parameter, either in the "url" extra or in the data.
                    url = url.buildUpon().appendQueryParameter("spm", spmParam).build();
                    if (isFli) {
                        intent.putExtra("url", url.toString());
                    } else {
                        intent.setData(url);
                    }
                } else {
                    UniApi.getLogger().w("Nav.ZenvelixNavigator", "no_spm: " + url);
                }
            }
            // Records the destination after any spm was appended, with the same "page:" rewrite as
            // "_pre".
            utmap.put("url", url.toString().replace("zenvelix:", "page:"));
        } catch (Throwable t) {
            // Any failure is only logged. Entries already put into the map stay there.
            UniApi.getLogger().e("Nav.ZenvelixNavigator", t);
        }
        UniApi.getLogger().d("Nav.ZenvelixNavigator", "processSpmTrack:" + JSON.toJSONString(utmap));
    }

    /**
     * 处理 fpt 信息
     */
    private void processFptTrack(Context context, Intent intent) {
        // Gathers the source fpt from the current page's ut-map and the destination fpt from the
        // intent. It merges them through the tracker, then merges and clears the tracker's global
        // fpt. A non-empty result goes into the container URL, the ut-map, the UT next-page
        // properties and the Mtop global headers.
        try {
            Map<String, String> utmap = null;

            String fromPropertyFpt = null;
            ZenvelixPage currentPage = RouterUtils.getZenvelixPage(context);
            if (currentPage != null) {
                utmap = getUtMapFromBundle(currentPage.getPageParams());
                if (utmap != null) {
                    fromPropertyFpt = utmap.get("fpt");
                }
            } else if (context instanceof Activity) {
                utmap = getUtMap(((Activity) context).getIntent());
            }
            // Covers both branches: the page params' ut-map, or, without a ZenvelixPage, the
            // activity intent's ut-map.
            if (utmap != null) {
                fromPropertyFpt = utmap.get("fpt");
            }
            String urlFpt = intent.getStringExtra("fpt");
            boolean isFli = false;
            String tempToPage = intent.getDataString();
            // For a container, the fpt of the "url" extra replaces the "fpt" extra whenever that
            // URL is present.
            if (RouterUtils.isContainerUrl(tempToPage)) {
                isFli = true;
                tempToPage = intent.getStringExtra("url");
                if (tempToPage != null) {
                    urlFpt = Uri.parse(tempToPage).getQueryParameter("fpt");
                }
            } else if (urlFpt == null) {
                // Outside containers the "fpt" extra wins, and the data URL's query is read only
                // when that extra is absent.
                urlFpt = intent.getData().getQueryParameter("fpt");
            }

            String fpt = UniApi.getTracker().mergeFpt(context, fromPropertyFpt, urlFpt);
            String globalFpt = UniApi.getTracker().getTrackInfo().getGlobalFpt();
            if (!TextUtils.isEmpty(globalFpt)) {
                fpt = UniApi.getTracker().mergeFpt(context, fpt, globalFpt);
                // The global fpt is consumed by this navigation: it is cleared after one merge so
                // later navigations do not pick it up again.
                UniApi.getTracker().getTrackInfo().setGlobalFpt(null, null);
            }
            if (!TextUtils.isEmpty(fpt)) {
                if (isFli) {
                    String url = intent.getStringExtra("url");
                    // Any existing fpt is removed before the merged one is appended, so the
                    // container URL ends up with the merged value rather than a second fpt.
                    url = UriUtils.removeQueryParameter(Uri.parse(url), "fpt").buildUpon().appendQueryParameter("fpt", fpt).build().toString();
                    intent.putExtra("url", url);
                }
                utmap = getUtMap(intent);
                utmap.put("fpt", fpt);

                HashMap<String, String> properties = new HashMap<>();
                properties.put("fpt", fpt);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);

                // The "b-fpt" header is set on the default Mtop instance's global headers, so it
                // goes with later requests until another navigation replaces it.
                Mtop.instance(null, context).getMtopConfig().mtopGlobalHeaders.put("b-fpt", fpt);
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", "processFptTrack: " + t.getMessage(), t);
        }
    }

    /**
     * 处理UBS埋点字段信息 ubs-url=from_page，ubs-pre=from_ubs-url
     */
    private void processUbsTrack(Context context, Intent intent) {

        // Shifts the ubs chain one step: source {ubs-cnt: P, ubs-url: Q} gives destination
        // {ubs-url: P, ubs-pre: Q}. Empty source values leave the destination keys untouched.
        try {
            Map<String, String> utmap = null;

            String fromPropertyUbsPre = null;
            String fromPropertyUbs = null;
            ZenvelixPage currentPage = RouterUtils.getZenvelixPage(context);
            if (currentPage != null) {
                utmap = getUtMapFromBundle(currentPage.getPageParams());
            } else if (context instanceof Activity) {
                utmap = getUtMap(((Activity) context).getIntent());
            }
            if (utmap != null) {
                fromPropertyUbsPre = utmap.get("ubs-cnt");
                fromPropertyUbs = utmap.get("ubs-url");
            }

            utmap = getUtMap(intent);
            if (!TextUtils.isEmpty(fromPropertyUbsPre)) {
                utmap.put("ubs-url", fromPropertyUbsPre);
            }
            if (!TextUtils.isEmpty(fromPropertyUbs)) {
                utmap.put("ubs-pre", fromPropertyUbs);
            }

        } catch (Throwable t) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", "processFptTrack: " + t.getMessage(), t);
        }
    }

    private void processAppLink(Context context, Intent intent) {

        // Picks the source URI from the page's TrackUrlParams URL if it is non-empty, otherwise
        // from the activity's intent data. Tracking runs only when a source was found and
        // UrlFlagUtils.isTrackEnabled accepts the destination intent.
        Uri uriFrom = null;
        try {
            if (context instanceof TrackUrlParams && !TextUtils.isEmpty(((TrackUrlParams) context).getPageUrl())) {
                uriFrom = Uri.parse(((TrackUrlParams) context).getPageUrl());
            } else if (context instanceof Activity) {
                Activity a = (Activity) context;
                Intent inte = a.getIntent();
                uriFrom = inte.getData();
                if (uriFrom != null) {
                    // Inside act_webview or weex_view pages the real page is the "url" extra. A
                    // scheme other than zenvelix, http or https leaves the source unset.
                    if (StringUtils.equalsAny(uriFrom.getAuthority(), "act_webview", "weex_view")) {
                        uriFrom = Uri.parse(inte.getStringExtra("url"));
                    } else if (!StringUtils.equalsAny(uriFrom.getScheme(), "zenvelix", "http", "https")) {
                        uriFrom = null; //不处理
                    }
                } else if ("LauncherActivity".equals(context.getClass().getSimpleName())) {
                    // An activity with no intent data whose simple class name is LauncherActivity
                    // is given a fixed launcher URI as its source.
                    uriFrom = Uri.parse("zenvelix://launcher");
                }
            }

            if (uriFrom != null && UrlFlagUtils.isTrackEnabled(intent)) {
                // Same order as in the skip branch of doFilter: fpt, then spm, then ubs.
                processFptTrack(context, intent);
                processSpmTrack(uriFrom, intent);
                processUbsTrack(context, intent);
            } else {
                UniApi.getLogger().e("Nav.ZenvelixNavigator", "processSpmTrack, uriFrom==null");
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", t);
        }
    }

    /**
     * 目标 Activity 的 meta-data params 中 _fli_track_skip 为 true/1 时返回 true
     */
    private boolean handleTppInject(Context context, Intent intent) {
        boolean isSkip = false;
        try {
            // The copy takes the container's real URL and package restriction, so resolution can
            // inspect them without changing the intent that is passed on.
            Intent tempIntent = new Intent(intent);
            if (RouterUtils.isContainerUrl(intent.getData().toString())) {
                Uri uri = Uri.parse(intent.getStringExtra("url"));
                boolean skipNative = UrlFlagUtils.isSkipNative(uri);
                // A container URL that is not natively routable, or that is flagged to skip
                // native, cannot reach an activity with meta-data, so no skip marker is added.
                if (!UrlFlagUtils.isNativeRoutable(uri) || skipNative) {
                    return false;
                }
                tempIntent.setData(uri);
                // The package restriction limits resolution to activities of this app.
                tempIntent.setPackage(StaticContext.getContext().getPackageName());
            }
            // GET_META_DATA is needed for metaData to be filled.
            ActivityInfo activityInfo = UrlRouterUtils.resolveActivity(context, tempIntent, PackageManager.GET_META_DATA);
            if (activityInfo != null && activityInfo.metaData != null) {
                String params = activityInfo.metaData.getString("params");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        // If decoding fails, the raw string is logged and parsed as it is.
                        params = URLDecoder.decode(params);
                    } catch (Exception e) {
                        UniApi.getLogger().e("Nav.ZenvelixNavigator", params, e);
                    }
                    JSONObject object = JSON.parseObject(params);
                    // The value is compared through toString(), so a JSON true, "true", 1 or "1"
                    // all count as skip.
                    isSkip = object != null && object.containsKey("_fli_track_skip")
                            && StringUtils.equalsAny(object.get("_fli_track_skip").toString(), "true", "1");
                }
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("Nav.ZenvelixNavigator", t);
        }
        return isSkip;
    }

    /**
     * Returns the intent's ut-map. A HashMap extra is returned as it is. A JSON string extra is
     * parsed and stored back as the map. A missing extra gets a new empty map put on the intent
     * before it is returned. Any other type, or a string that fails to parse, yields null.
     */
    public HashMap<String, String> getUtMap(Intent intent) {
        HashMap<String, String> utmap = null;
        if (intent.hasExtra("ut-map")) {
            Serializable obj = intent.getSerializableExtra("ut-map");
            if (obj instanceof HashMap) {
                utmap = (HashMap<String, String>) obj;
            } else if (obj instanceof String) {
                try {
                    utmap = JSON.parseObject(((String) obj), HashMap.class);
                    intent.putExtra("ut-map", utmap);
                } catch (Exception e) {
                    UniApi.getLogger().e("Nav.ZenvelixNavigator", e.getMessage(), e);
                }
            }
        } else {
            utmap = new HashMap<>();
            intent.putExtra("ut-map", utmap);
        }

        return utmap;
    }

    /**
     * Read-only counterpart for page params: it never creates or stores a map, and returns null
     * when the bundle or key is missing.
     */
    public HashMap<String, String> getUtMapFromBundle(Bundle data) {
        HashMap<String, String> utmap = null;
        if (data != null && data.containsKey("ut-map")) {
            Object obj = data.get("ut-map");
            if (obj instanceof HashMap) {
                utmap = (HashMap<String, String>) obj;
            } else if (obj instanceof String) {
                try {
                    utmap = JSON.parseObject(((String) obj), HashMap.class);
                } catch (Exception e) {
                    UniApi.getLogger().e("Nav.ZenvelixNavigator", "utMap: " + obj);
                }
            }
        }
        return utmap;
    }

}
