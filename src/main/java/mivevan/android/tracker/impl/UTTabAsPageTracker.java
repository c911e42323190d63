/*
 * Records tab switches inside a container page as separate page views in the UT tracker, passing
 * spm, fpt and ubs values through each tab's "ut-map" argument. onTabSelected unwraps
 * TrackFragment wrappers and builds a source uri for the previous tab and a target uri for the new
 * one. It then calls onTabUnselected to carry fpt forward, and processSpmTrack to write _pre,
 * spm-pre, spm-url and url into the new tab's arguments. trackTabEvent serves tabs that share one
 * page object: a repeat call on the same object restarts the page view and shifts the spm and ubs
 * chains, while a first call only records spm-cnt and the page name. trackTabEvent reads
 * trackContext without a check, so setTrackContext has to come first.
 */
package mivevan.android.tracker.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.TabAsPageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.page.TrackFragment;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@AutoService(TabAsPageTracker.class)
public class UTTabAsPageTracker implements TabAsPageTracker {


    /**
     * Page object from the previous trackTabEvent call; it is compared by identity to choose the
     * repeat-tab branch, and resetTabTracking clears it so the next call counts as a first entry.
     */
    private Object lastFlutterPage;
    private TrackContext trackContext;

    @Override
    public void onTabSelected(Fragment preFragment, Fragment fragment) {
        // A wrapper is replaced by its current inner fragment, so names and arguments come from
        // the visible child.
        if (preFragment instanceof TrackFragment) {
            preFragment = ((TrackFragment) preFragment).getCurrentFragment();
        }
        if (fragment instanceof TrackFragment) {
            fragment = ((TrackFragment) fragment).getCurrentFragment();
        }
        if (preFragment == null || fragment == null) {
            return;
        }
        try {
            // Both fragments are cast to TrackParams; if either is not one, the exception is
            // caught below and only logged.
            TrackParams fragmentA = (TrackParams)preFragment;
            String pageNameA =fragmentA.getPageName();
            String spm = fragmentA.getPageSpmCnt();

            TrackParams fragmentB = (TrackParams)fragment;
            String pageNameB = fragmentB.getPageName();
            Bundle argsB = fragment.getArguments();
            Uri uriA = new Uri.Builder().scheme("page").authority(pageNameA).build();
            if (preFragment.getArguments() != null && preFragment.getArguments().containsKey("ut-map")) {
                Map<String, String> utmap = UserTrackUtils.getUtMap(preFragment.getArguments());
                if (utmap != null) {
                    String url = utmap.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        uriA = Uri.parse(url);
                    }
                }
            }
            // The target uses the new tab's name but the previous tab's spm-cnt, so that spm
            // becomes the new tab's spm-url in processSpmTrack.
            Uri uriB = buildPageUri(pageNameB, preFragment.getArguments(), spm);
            // Runs before processSpmTrack; that method removes only _pre, spm-url, spm-pre and
            // isbk, so the fpt copied here survives.
            onTabUnselected(preFragment, fragment);

            processSpmTrack(uriA, uriB, argsB);
            UniApi.getLogger().d("Tracker.UTTabAsPageTracker", "hook argsB:" + fragment.getArguments());
        } catch (Throwable e) {
            UniApi.getLogger().e("Tracker.UTTabAsPageTracker", "TabAsPageTrackHooker hook" , e);
        }
    }

    /**
     * 用页面名称构造 uri,并附加 spm 参数
     *
     * @param pagename 页面名称
     * @param bundle   页面params(未使用)
     * @param spm      spm
     * @return uri
     */
    protected static Uri buildPageUri(String pagename, Bundle bundle, String spm) {
        Uri uri;
        // Names starting with http: or https: are parsed as they are, and others get the custom
        // scheme prefix. For example, "detail" with spm "a.b" becomes "<scheme>://detail?spm=a.b".
        if (pagename.startsWith("http:")||pagename.startsWith("https:")) {
            uri = Uri.parse(pagename);
        } else {
            uri = Uri.parse("zenvelix://" + pagename);
        }
        Uri.Builder builder = uri.buildUpon();
        if (!TextUtils.isEmpty(spm)) {
            builder.appendQueryParameter("spm", spm);
        }
        return builder.build();
    }

    @Override
    public void resetTabTracking() {
        lastFlutterPage = null;
    }

    @Override
    public void onTabUnselected(Fragment unselectedFragment, Fragment selectedFragment) {
        Map<String, String> utMap = UserTrackUtils.getUtMap(unselectedFragment.getArguments());
        if (utMap != null) {
            String fpt = utMap.get("fpt");
            if (!TextUtils.isEmpty(fpt)) {
                //尝试把fpt传入webview
                Bundle bundle = selectedFragment.getArguments();
                // Only an http or https "url" argument of the new tab gets fpt. An fpt already on
                // that url is removed and merged through mergeFpt, so the rebuilt url carries a
                // single fpt parameter.
                if (bundle.containsKey("url")) {
                    Uri url = Uri.parse(bundle.getString("url"));
                    if (StringUtils.equalsAny(url.getScheme(), "http", "https")) {
                        String webviewFpt = url.getQueryParameter("fpt");
                        if (!TextUtils.isEmpty(webviewFpt)) {
                            url = UriUtils.removeQueryParameter(url, "fpt");
                            fpt = UniApi.getUserTracker().mergeFpt(null, fpt, webviewFpt);
                        }
                        bundle.putString("url", url.buildUpon().appendQueryParameter("fpt", fpt).build().toString());
                    }
                }

                // The new tab's ut-map receives fpt even when the url branch did not apply; a
                // fresh map is stored under "ut-map" when none exists.
                HashMap<String, String> args = UserTrackUtils.getUtMap(bundle);
                if (args == null) {
                    args = new HashMap<>();
                    selectedFragment.getArguments().putSerializable("ut-map", args);
                }
                args.put("fpt", fpt);
            }
        }
    }

    @Override
    public void trackTabEvent(String spm, String pagename) {
        Bundle bundle = trackContext.getPageArguments();
        String pageName = UTPageTracker.formatPageName(pagename);
        if (bundle == null) {
            bundle = new Bundle();
            trackContext.setPageArguments(bundle);
        }
        HashMap<String, String> utMap = null;
        // The map already in the bundle is reused, so the edits below change the page arguments
        // directly.
        if (bundle.containsKey("ut-map")) {
            utMap = (HashMap<String, String>) bundle.get("ut-map");
        }
        if (utMap == null) {
            utMap = new HashMap<>();
            bundle.putSerializable("ut-map", utMap);
        }
        // The same page object as last time means a tab switch inside one Flutter page. A first
        // call, or a call after resetTabTracking, takes the else branch.
        if (lastFlutterPage != null && lastFlutterPage == trackContext.getPageObject()) {
            Object pageObject = trackContext.getPageObject();
            lastFlutterPage = pageObject;
            // Ending and restarting the view on the same object makes the new tab count as its own
            // page view.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObject);
            UniApi.getLogger().d("Tracker", "flutter multi tabenter: " + utMap);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageObject);

            // The spm chain shifts by one. With spm-cnt "a.1", spm-url "a.0", an empty page id and
            // new spm "a.2", the result is cnt "a.2", url "a.1" and pre "a.0".
            String spmUrl = trackContext.getPageId();
            if (TextUtils.isEmpty(spmUrl)) {
                spmUrl = utMap.get("spm-cnt");
            }
            String spmPre = utMap.get("spm-url");
            utMap.put("spm-cnt", spm);
            utMap.put("spm-url", spmUrl);
            utMap.put("spm-pre", spmPre);
            bundle.putString("spm-cnt", spm);
            bundle.putString("spm-url", spmUrl);
            bundle.putString("spm-pre", spmPre);

            Map<String, String> spmMap = new HashMap<>();
            spmMap.put("spm-cnt", spm);
            spmMap.put("spm-url", spmUrl);
            spmMap.put("spm-pre", spmPre);

            // isbk is forwarded to this page view only, then dropped so later tabs do not inherit
            // it.
            if ("1".equals(utMap.get("isbk"))) {
                spmMap.put("isbk", "1");
            }
            utMap.remove("isbk");
            utMap.remove("url");
            bundle.remove("url");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, spmMap);
            UniApi.getUserTracker().updatePageSpmCnt(pageObject, spm);
            trackContext.setPageName(pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObject, pageName);
            String fpt = utMap.get("fpt");
            if (!TextUtils.isEmpty(fpt)) {
                HashMap<String, String> ftpMap = new HashMap<>();
                ftpMap.put("fpt", fpt);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, ftpMap);
            }

            // The ubs chain shifts the same way: ubs-url moves to ubs-pre and ubs-cnt moves to
            // ubs-url. The map is sent even when neither key exists.
            Map<String, String> ubsMap = new HashMap<>();
            if (utMap.containsKey("ubs-url")) {
                String preUrl = utMap.get("ubs-url");
                ubsMap.put("ubs-pre", preUrl);
                utMap.put("ubs-pre", preUrl);
                utMap.remove("ubs-url");
            }
            if (utMap.containsKey("ubs-cnt")) {
                String cnt = utMap.get("ubs-cnt");
                ubsMap.put("ubs-url", cnt);
                utMap.put("ubs-url", cnt);
                utMap.remove("ubs-cnt");
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, ubsMap);
        } else {
            UniApi.getLogger().d("Tracker", "resume flutter multi tab " + utMap);
            // Remembering the object sends the next call on the same page into the repeat branch.
            lastFlutterPage = trackContext.getPageObject();
            utMap.put("spm-cnt", spm);
            bundle.putString("spm-cnt", spm);

            // Without isbk set to "1", no extra page properties are sent on first entry.
            if ("1".equals(utMap.get("isbk"))) {
                HashMap<String, String> spmMap = new HashMap<>();
                spmMap.put("isbk", "1");
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(trackContext.getPageObject(), spmMap);
                utMap.remove("isbk");
            }


            UniApi.getUserTracker().updatePageSpmCnt(trackContext.getPageObject(), spm);
            trackContext.setPageName(pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(trackContext.getPageObject(), pageName);
        }
    }

    /**
     * 把上一个页面(preUrl)和将要跳转的页面(url)的spm关系，统计到ut-map参数里
     *
     * @param preUri uri
     * @param uri    uri
     * @param args   bundle
     */
    protected void processSpmTrack(Uri preUri, Uri uri, Bundle args) {
        // Stale relation keys are cleared, while entries such as fpt are kept for the new tab.
        HashMap<String, String> utMap = UserTrackUtils.getUtMap(args);
        if (utMap != null) {
            utMap.remove("_pre");
            utMap.remove("spm-url");
            utMap.remove("spm-pre");
            utMap.remove("isbk");
        } else {
            utMap = new HashMap<>();
        }
        // The custom scheme is rewritten to "page:", so both kinds of page uri are recorded in the
        // same form.
        utMap.put("_pre", (preUri.toString()).replace("zenvelix:", "page:"));
        try {
            String psmUrl = preUri.getQueryParameter("spm");
            if (!TextUtils.isEmpty(psmUrl)) {
                utMap.put("spm-pre", psmUrl);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("Tracker.UTTabAsPageTracker", e);
        }
        try {
            String urlUrl = uri.getQueryParameter("spm");
            if (!TextUtils.isEmpty(urlUrl)) {
                utMap.put("spm-url", urlUrl);
            } else {
                // When the target has no spm, the context page id serves as spm-url and is also
                // appended to the recorded url. With neither available, a warning is logged and
                // spm-url stays unset.
                String pageId = trackContext.getPageId();
                if (!TextUtils.isEmpty(pageId)) {
                    utMap.put("spm-url", pageId);
                    uri = uri.buildUpon().appendQueryParameter("spm", pageId).build();
                } else {
                    UniApi.getLogger().w("Tracker.UTTabAsPageTracker", "no_spm: " + uri);
                }
            }
            utMap.put("url", uri.toString().replace("zenvelix:", "page:"));
        } catch (Throwable e) {
            UniApi.getLogger().e("Tracker.UTTabAsPageTracker", e);
        }

        // The map is written back even when newly created, so the new tab always ends up with a
        // ut-map after this call.
        args.putSerializable("ut-map", utMap);
        UniApi.getLogger().d("Tracker.UTTabAsPageTracker", "processSpmTrack:" + JSON.toJSONString(utMap));
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        this.trackContext = trackContext;
    }
}
