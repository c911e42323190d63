/*
 * Decides whether a parsed H5 pop response can be shown on the home page right now, and either
 * hands it to the GetIt-provided Poplayer with exposure tracking or stashes it for a later retry.
 * showH5Poplayer parses the "result" array, builds one exposure track map per SSR item, and
 * records every item's resource in HomeH5PoplayerHelper. It shows only when isTopHomeActivity
 * confirms the home page is on top, and otherwise keeps the response in pendingPopResult.
 * tryRestorePoplayer replays that stash while it still belongs to the same login user and is
 * younger than validDuration.
 */
package com.taobao.trip.home.view.h5poplayer;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.HomeActivity;
import com.taobao.trip.home.dinamicx.jim.JimHomePageFragment;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.ut.PageNameGeter;

import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.poplayer.PoplayerFactory;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.util.StringBuilderFactory2;

public class HomeH5PoplayerController {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Response held back because the home page was not on top; showH5Poplayer clears it first on
     * every call, so it survives only a deferred show.
     */
    private JSONObject pendingPopResult;
    /**
     * Login user id captured when a response was last parsed; a stash is replayed only for the
     * same user.
     */
    private String userId;
    /**
     * Stash lifetime in milliseconds, read from the config service and defaulting to 300000 (five
     * minutes).
     */
    private final long validDuration = UniApi.getConfigService().getLong("zenvelix_home_page", "poplayer_valid_time", 300000);
    /**
     * Set when a response is parsed, whether or not it was shown, so the stash window starts at
     * parse time.
     */
    private long lastShowTime;

    private void trackExpose(Map<String, String> trackMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        // As in every method here, when $surgeonFlag supports the key the call is forwarded to it
        // and the body below is skipped.
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, trackMap});
            return;
        }
        // The event page is "Page_" plus the current page name, matching the "url" value written
        // into each track map.
        UniApi.getUserTracker().trackCustomEvent(StringBuilderFactory2.newBuilder("Page_").append(PageNameGeter.getPageName()).toString(), "/tbtrip.crm.pop.expose", trackMap);
    }

    private static boolean isTopHomeActivity(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{activity})).booleanValue();
        }
        boolean isHome = false;
        Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity == activity) {
            isHome = true;
        }
        // A finishing top page leaves the page below it on top
        if (!isHome && topActivity != null && topActivity.isFinishing()) {
            Stack stack = RunningPageStack.getActivityStack();
            // Example: stack [home, detail] with detail finishing gives size 2, so index 0 is
            // compared, and the home activity counts as on top.
            if (stack != null && stack.size() >= 2) {
                isHome = stack.get(stack.size() - 2) == activity;
            }
        }
        // On the home fragment, being on top is not enough: the recommend tab must also be the
        // selected inner tab.
        if (isHome && (activity instanceof HomeActivity) && (((HomeActivity) activity).getCurrentFragment() instanceof JimHomePageFragment)) {
            return TabUIManager.recommendTabIndex == TabUIManager.getInstance().getCurrentTab();
        }
        return isHome;
    }

    private static Map<String, String> parseQuery(String query) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (Map) iSurgeon.surgeon$dispatch("6", new Object[]{query});
        }
        Map<String, String> map = new HashMap<>();
        // Splits on "&" and the first "=": "a=1&=2&b&c=x=y" yields {a=1, c=x=y}, pairs without a
        // key are dropped, a repeated key keeps its last value, and empty input gives an empty
        // map.
        if (!TextUtils.isEmpty(query)) {
            String[] split = query.split("&");
            for (String s : split) {
                int length = s.indexOf("=");
                if (length > 0) {
                    String key = s.substring(0, length);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, s.substring(length + 1));
                    }
                }
            }
        }
        return map;
    }

    public boolean tryRestorePoplayer(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, activity})).booleanValue();
        }
        ISurgeon iSurgeon2 = $surgeonFlag;
        // When key "2" is supported, its boolean replaces the built-in stash validity check below.
        if (InstrumentAPI.support(iSurgeon2, "2")) {
            if (!((Boolean) iSurgeon2.surgeon$dispatch("2", new Object[]{this})).booleanValue()) {
                return false;
            }
        } else if (this.pendingPopResult == null || !TextUtils.equals(this.userId, UniApi.getLoginService().getUserId()) || System.currentTimeMillis() - this.lastShowTime >= this.validDuration) {
            return false;
        }
        // Start and end are stamped at the same instant and stashHit is set, so commitMetrics
        // reports no network time for this show.
        HomeH5PoplayerHelper.getInstance().markMtopStart();
        HomeH5PoplayerHelper.getInstance().markMtopEnd();
        HomeH5PoplayerHelper.getInstance().setStashHit(true);
        // The field is passed in, and showH5Poplayer nulls the field but keeps its argument, so a
        // replay that is still off home is stashed again.
        showH5Poplayer(activity, this.pendingPopResult);
        return true;
    }

    public void showH5Poplayer(Activity activity, JSONObject popResult) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, activity, popResult});
            return;
        }
        // Cleared before any check, so a null argument, a missing "result" or a parse failure also
        // discards the stash.
        this.pendingPopResult = null;
        if (activity != null && popResult != null && popResult.containsKey("result")) {
            String resultText = popResult.getString("result");
            try {
                List<PopResourceConfigNet.PopResource.PopResult> popResults = JSON.parseArray(resultText, PopResourceConfigNet.PopResource.PopResult.class);
                if (popResults != null && !popResults.isEmpty()) {
                    // In mode 2 the pop layer is pre-rendered before the items are handed over.
                    if (HomeH5PoplayerHelper.poplayerMode == 2) {
                        PoplayerFactory.getInstance().preRender(0L);
                    }
                    List<Map<String, String>> exposeMaps = new ArrayList<>();
                    UniApi.getLogger().d("HomeH5Poplayer", "showH5Poplayer before:" + System.currentTimeMillis());
                    for (PopResourceConfigNet.PopResource.PopResult item : popResults) {
                        // Items without a pop type are treated as "webview".
                        if (TextUtils.isEmpty(item.getPopInfo().getType())) {
                            item.getPopInfo().setType("webview");
                        }
                        // Only items carrying SSR HTML get an exposure track map; the rest are
                        // still recorded in the helper below.
                        boolean ssrHit = !TextUtils.isEmpty(item.getPopInfo().getPopSsrHtml());
                        if (ssrHit) {
                            Map<String, String> trackMap = new HashMap<>();
                            JSONObject resource = item.getResource();
                            trackMap.put("logkey", "/tbtrip.crm.pop.expose");
                            trackMap.put("gmkey", "EXP");
                            trackMap.put("event", "EXP");
                            trackMap.put("event_id", "2201");
                            trackMap.put("url", "Page_" + PageNameGeter.getPageName());
                            trackMap.put("spm-cnt", "181.27715176.0.0.native_h5_poplayer");
                            JSONObject exArgs = new JSONObject();
                            if (resource != null && resource.size() > 0) {
                                for (String key : resource.keySet()) {
                                    // exArgs copies each resource key except "commonStyle" and
                                    // "moduleConfig", and "data" is replaced by the pairs parsed
                                    // from data.trackArgs.trackInfo.
                                    if (!TextUtils.equals(key, "commonStyle") && !TextUtils.equals(key, "moduleConfig")) {
                                        if (TextUtils.equals(key, "data")) {
                                            JSONObject trackArgs = resource.getJSONObject("data").getJSONObject("trackArgs");
                                            if (trackArgs != null) {
                                                exArgs.putAll(parseQuery(trackArgs.getString("trackInfo")));
                                            }
                                        } else {
                                            exArgs.put(key, resource.getString(key));
                                        }
                                    }
                                }
                            }
                            JSONObject expData = new JSONObject();
                            expData.put("exargs", exArgs);
                            expData.put("spm", "181.9476855");
                            // "scm" comes from exArgs, so it is either a top-level resource value
                            // or a trackInfo pair, whichever was written last.
                            expData.put("scm", exArgs.getString("scm"));
                            JSONArray expDataArray = new JSONArray();
                            expDataArray.add(expData);
                            // The expdata JSON is URL-encoded, then the whole
                            // "spm=...&expdata=..." string is encoded again, so its "&" and "="
                            // reach the tracker escaped.
                            trackMap.put("gokey", URLEncoder.encode("spm=181.9476855&expdata=" + URLEncoder.encode(expDataArray.toJSONString(), "UTF-8"), "UTF-8"));
                            exposeMaps.add(trackMap);
                        }
                        // Every parsed item is summarised for the metrics, with ssrHit telling
                        // whether SSR HTML was present.
                        HomeH5PoplayerHelper.getInstance().addResource(item.getResource(), ssrHit);
                    }
                    this.userId = UniApi.getLoginService().getUserId();
                    this.lastShowTime = System.currentTimeMillis();
                    // Same check as tryRestorePoplayer's target: the home activity on top, showing
                    // the home fragment, with the recommend tab selected.
                    if (isTopHomeActivity(activity) && (activity instanceof HomeActivity) && (((HomeActivity) activity).getCurrentFragment() instanceof JimHomePageFragment)) {
                        // Render end is stamped before handing items to Poplayer, and metrics are
                        // committed only after the exposures are tracked.
                        HomeH5PoplayerHelper.getInstance().markRenderEnd();
                        GetIt.get(Poplayer.class).setCurrentSpm("181.43989875.0.0");
                        GetIt.get(Poplayer.class).setCurrentActivity(activity);
                        GetIt.get(Poplayer.class).addPoplayerByPopResource(activity, popResults);
                        for (Map<String, String> trackMap : exposeMaps) {
                            trackExpose(trackMap);
                        }
                        HomeH5PoplayerHelper.getInstance().commitMetrics();
                        UniApi.getLogger().d("HomeH5Poplayer", "showH5Poplayer success");
                        return;
                    }
                    // Not on the home tab: keep the result to show it on return
                    this.pendingPopResult = popResult;
                    // A stash event is committed each time a parsed, non-empty response is kept
                    // instead of shown.
                    HomeH5PoplayerHelper.commitStashEvent();
                    UniApi.getLogger().d("HomeH5Poplayer", "showH5Poplayer leave home");
                } else {
                    UniApi.getLogger().e("HomeH5Poplayer", "parse poplayer is empty");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("HomeH5Poplayer", "showH5Poplayer error", e);
            }
        }
    }
}
