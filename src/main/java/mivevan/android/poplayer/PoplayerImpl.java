/*
 * Decides when and which pop-up layers appear over a page, based on the page's spm and on launch
 * parameters. Spm updates arrive through onSpmUpdate or the showPoplayer overloads and go to
 * dispatchShowPoplayer. That method filters out duplicate, home-page and skip-flagged requests. It
 * then either shows a direct poplayer URL or asks PoplayerRequestManager for pop resources for the
 * spm's first two segments. Results are grouped by type and handed to the IPoplayerPresentation
 * registered for that type. currentSpm and a weak reference to the current activity are set when a
 * request starts and cleared on failure, ineligibility or removal; a separate detention request
 * adds pops only when the page finishes.
 */
package mivevan.android.poplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.page.interfaces.IGetFinishDispatcher;
import mivevan.android.page.lifecycle.FinishCallback;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.performance.PoplayerPerformance;
import mivevan.android.poplayer.utils.PopTrackUtils;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.tracker.spm.SpmLifecycleManager;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IPoplayer;
import mivevan.android.unicorn.util.H5Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java9.util.function.Consumer;

@Singleton
@AutoService(Poplayer.class)
public class PoplayerImpl implements Poplayer, SpmLifecycleManager.SpmUpdateListener {
    /**
     * Config namespace that holds the detention switch, the disable_page mode flag, the spm
     * allowlist and the enable_crm_poplayer value. isPopLayerEnable and
     * requestPopResourceAndShowPoplayer read it through a literal with the same text.
     */
    public static final String CRM_POPLAYER_NAME_SPACE = "trip_crm_pop_config";
    /**
     * Namespace whose pagelist value is read when the home spm is tracked.
     */
    public static final String WCTRL_NAME_SPACE_POPLAYER = "wctrl_alitrip_android_poplayer";
    /**
     * Presentation key used by showPoplayerWithUrl; only the presentation whose supportType equals
     * this string can show a direct URL.
     */
    public static final String POP_WEBVIEW = "webview";
    public static final String IN_APP_PUSH = "in_app_push";
    /**
     * Spm AB sent for detention requests and written to their tracking maps, in place of the host
     * page's spm.
     */
    static final String DETENTION_SPM_AB = "181.29139189";
    /**
     * Key looked up for the detention flag, in this order: intent extra, then intent data query,
     * then the query of the "url" extra.
     */
    static final String DETENTION = "detention";
    static final String POP_IMAGE = "image_pop";
    static final String POP_NATIVE = "nativepop";
    /**
     * Pops of this type are accepted without a poplayer URL; any other type with an empty URL is
     * rejected in addPoplayerByPopResource.
     */
    static final String POP_NATIVE_DX = "native_dx";

    /**
     * Full spm of the page whose request was last started; comparisons use only its first two
     * segments, and an empty string means no page is active.
     */
    private String currentSpm;//当前spm
    /**
     * Makes the pagelist tracking in dispatchShowPoplayer fire at most once per instance.
     */
    private boolean homeSpmTracked;
    /**
     * Presentations keyed by supportType(); when two registered presentations report the same
     * type, the later one in the registry list replaces the earlier.
     */
    private Map<String, IPoplayerPresentation> presentations;
    /**
     * Held weakly so a finished activity can still be collected; removeWebViewPop prefers it over
     * the activity passed in.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * Bound to the main looper so showPoplayerWithUrl can create views from any calling thread.
     */
    private Handler mainHandler;

    //禁止弹窗的page
    public static JSONArray disablePages;

    public static final String EventPopDisappear = "WV.PopDisappear";
    public static final String EventPopDidAppear = "WV.PopDidAppear";
    public static final String EventPopWillAppear = "WV.PopWillAppear";
    /**
     * Spm AB of the home page; both dispatchShowPoplayer and requestPopResourceAndShowPoplayer
     * return early for it.
     */
    public static final String HOME_SPM_AB = "181.9476855";

    public PoplayerImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
        presentations = new ConcurrentHashMap<>();

        // Registration makes onSpmUpdate fire on page spm changes, which is the main entry into
        // dispatchShowPoplayer.
        SpmLifecycleManager.getInstance().addSpmUpdateListener(this);
        List<IPoplayerPresentation> allPresentations =
                PresentationRegistry.getInstance().getAll();
        // An empty or null registry leaves the map empty, so every later show or remove call
        // becomes a no-op loop.
        if (CollectionUtils.isNotEmpty(allPresentations)) {
            for (IPoplayerPresentation presentation : allPresentations) {
                presentations.put(presentation.supportType(), presentation);
            }
        }
    }

    /**
     * Starts from the activity's own PoplayerExtraParams when it provides them; a null map from
     * the activity is ignored rather than copied.
     */
    private Map<String, String> buildExtraParams(Activity activity, boolean needCurrentSpm) {
        final HashMap<String, String> map = new HashMap<>();
        if (activity instanceof PoplayerExtraParams) {
            final Map<String, String> extraParams = ((PoplayerExtraParams) activity).getPoplayerExtraParams();
            if (extraParams != null) {
                map.putAll(extraParams);
            }
        }

        // Adds hostPageSpm only for requests that pass true (the detention request). For example,
        // a page spm of "a.b.c.d" adds hostPageSpm = "a.b".
        if (needCurrentSpm) {
            String pageSpmCnt = null;

            if (activity instanceof TrackParams) {
                pageSpmCnt = ((TrackParams) activity).getPageSpmCnt();
            }
            if (!TextUtils.isEmpty(pageSpmCnt)) {
                map.put("hostPageSpm", extractSpmAb(pageSpmCnt));
            }
        }
        return map;
    }

    /**
     * Page URL lookup order: TrackUrlParams.getPageUrl, then the second TrackUrlParams interface's
     * getCurrentUrl, then the intent data. Returns null when none of them yields a value.
     */
    private String resolvePageUrl(Activity activity) {
        Uri pageUrl = null;
        String currentUrl = null;
        if (activity instanceof TrackUrlParams) {
            currentUrl = ((TrackUrlParams) activity).getPageUrl();
        }
        try {
            // Any Throwable from this lookup is printed and ignored, leaving currentUrl empty so
            // the intent data is used instead.
            if (TextUtils.isEmpty(currentUrl)
                    && activity instanceof com.taobao.trip.common.app.track.TrackUrlParams) {
                currentUrl = ((com.taobao.trip.common.app.track.TrackUrlParams) activity).getCurrentUrl();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(currentUrl)) {
            pageUrl = activity.getIntent().getData();
            if (pageUrl != null) {
                // zenvelix:// links are reported as page:// with the intent extras packed into "params"
                if ("zenvelix".equals(pageUrl.getScheme())) {
                    // Only the scheme is replaced; host, path and the existing query, including
                    // fpt, are kept.
                    pageUrl = pageUrl.buildUpon().scheme("page").build();
                    try {
                        JSONObject params = new JSONObject();
                        Bundle extras = activity.getIntent().getExtras();
                        for (String key : extras.keySet()) {
                            params.put(key, extras.get(key));
                        }
                        String fpt = pageUrl.getQueryParameter("fpt");
                        if (!TextUtils.isEmpty(fpt)) {
                            params.put("fpt", fpt);
                        }
                        pageUrl = pageUrl.buildUpon().appendQueryParameter("params", params.toJSONString()).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                currentUrl = pageUrl.toString();
            }
        }
        return currentUrl;
    }

    /**
     * Keeps the first two dot-separated segments: "181.9476855.0.0" gives "181.9476855". Null,
     * empty or single-segment input such as "181" gives null.
     */
    private String extractSpmAb(String spm) {
        String spmAB = null;
        if (spm != null && spm.length() > 0) {
            String pair[] = spm.split("\\.");
            if (pair != null && pair.length > 1) {
                spmAB = pair[0] + "." + pair[1];
            }
        }
        return spmAB;
    }

    /**
     * Entry for both showPoplayer overloads; fromLC is true only when the call comes from
     * showPoplayer(Activity). Early checks may leave the state untouched. Once the skip checks
     * pass, the state is set, a detention request is scheduled, and either a direct URL is shown
     * or resources are requested.
     */
    private void dispatchShowPoplayer(final Activity activity, String spm, final Bundle args, final boolean fromLC) {
        // The global switch is a debug config defaulting to true; when it is off, nothing else,
        // including state, is touched.
        if (!getGlobalSwitch()) {
            PoplayerLogger.d("show", "poplayer global switch = false");
            return;
        }
        // A missing spm or activity clears the tracked state, so the next valid spm is never
        // treated as a duplicate.
        if (TextUtils.isEmpty(spm) || activity == null) {
            setCurrentSpm("");
            setCurrentActivity(null);
            return;
        }

        // Deduplicates on the AB part only, so "a.b.1.2" after "a.b.0.0" is ignored. An spm
        // without a dot yields null, which also matches a null current spm.
        if (TextUtils.equals(extractSpmAb(spm), extractSpmAb(currentSpm))) {
            PoplayerLogger.d("show", "spm is same, return");
            return;
        }
        //首页spm
        if (HOME_SPM_AB.equalsIgnoreCase(extractSpmAb(spm))) {
            PoplayerLogger.d("show", "spm == home, return");
            return;
        }

        // When a different page's spm arrives while another is active, its popups are destroyed
        // and the state is cleared before the new request.
        if (!TextUtils.isEmpty(currentSpm) &&
                !TextUtils.equals(extractSpmAb(spm), extractSpmAb(currentSpm))) {
            removePoplayer(activity);
        }

        Uri intentData = activity.getIntent().getData();
        // For webview-style hosts, a _fli_poplayer_skip=true query on the "url" extra cancels this
        // request. The parameter is stripped from the stored url, and _fli_request_poplayer is set
        // on the intent.
        if (intentData != null && StringUtils.equalsAny(intentData.getHost(), "webview", "act_webview", "weex_view", "flutter_view")) {
            String url = activity.getIntent().getStringExtra("url");
            Uri uri = Uri.parse(url == null ? "" : url);
            String skip = uri.getQueryParameter("_fli_poplayer_skip");
            if ("true".equals(skip)) {
                activity.getIntent().putExtra("_fli_request_poplayer", true);
                activity.getIntent().putExtra("url", UriUtils.removeQueryParameter(uri, "_fli_poplayer_skip").toString());
                return;
            }
        }
        // The args flag works the same way for other pages; it is removed from args, so it cancels
        // only one dispatch.
        if (args != null && args.getBoolean("_fli_poplayer_skip", false)) {
            activity.getIntent().putExtra("_fli_request_poplayer", true);
            args.remove("_fli_poplayer_skip");
            return;
        }
        // Pages launched with _fli_track_skip=true get no popups and leave the current state
        // unchanged.
        if (intentData != null && "true".equals(intentData.getQueryParameter("_fli_track_skip"))) {
            return;
        }

        PoplayerLogger.d("showPoplayer", activity + "," + spm);

        // State is recorded before any request, so a repeated update for the same page returns at
        // the duplicate check while the request is still pending.
        setCurrentSpm(spm);
        setCurrentActivity(activity);
        // The detention request is independent of the normal flow and is scheduled even when
        // _fli_close_poplayer later stops it.
        showDetentionPoplayer(activity);
        String mSpmUrl = "";
        if (args != null) {
            Map<String, String> utmap = null;
            // ut-map is only parsed when it is a JSON string; a parse failure is logged and
            // spm-url stays empty.
            if (args.containsKey("ut-map")) {
                Object utMapObject = args.get("ut-map");
                if (utMapObject instanceof String) {
                    try {
                        utmap = JSON.parseObject((String) utMapObject, HashMap.class);
                    } catch (Exception e) {
                        PoplayerLogger.e("PoplayerImpl", "utMap: " + utMapObject);
                    }
                }
            }
            if (utmap != null && !utmap.isEmpty()) {
                if (utmap.containsKey("spm-url")) {
                    mSpmUrl = utmap.get("spm-url");
                }
            }

            // _fli_close_poplayer stops the normal request but keeps the state set above, so later
            // updates for this page are still deduplicated.
            if (args.getBoolean("_fli_close_poplayer")) {
                return;
            }
        }
        final String spmUrl = mSpmUrl;

        // A direct poplayer URL can come from args, from intent extras, or from the intent data
        // query. Its count says how many more dispatches may still show it.
        String url = "";
        int count = 1;
        // With args (not from the lifecycle path), the remaining count is stored back into args.
        // Count 1 shows once and stores 0; the next dispatch with the same args finds 0, nulls the
        // URL and falls back to a resource request.
        if (!fromLC && args != null && args.containsKey("_fli_poplayer_url")) {
            url = args.getString("_fli_poplayer_url");
            count = args.getInt("_fli_poplayer_count", 1);
            if (count >= 1) {
                args.putInt("_fli_poplayer_count", count - 1);
            } else {
                url = null;
            }
        } else {
            if (activity.getIntent().hasExtra("_fli_poplayer_url")) {
                url = activity.getIntent().getStringExtra("_fli_poplayer_url");
                if (activity.getIntent().hasExtra("_fli_poplayer_count")) {
                    // getIntExtra returns -1 both when the value is stored under another type and
                    // when it is missing, so the string form is then parsed. A null or non-numeric
                    // string falls back to 1.
                    count = activity.getIntent().getIntExtra("_fli_poplayer_count", -1);
                    if (count == -1) {
                        String strCount = activity.getIntent().getStringExtra("_fli_poplayer_count");
                        try {
                            count = Integer.parseInt(strCount);
                        } catch (Exception e) {
                            PoplayerLogger.e("show", "parse _fli_poplayer_count arg = " + strCount);
                            count = 1;
                        }
                    }
                }
            } else if (intentData != null && args != null) {
                if ("zenvelix".equals(intentData.getScheme()) && StringUtils.equalsAny(intentData.getHost(), "webview", "act_webview", "flutter_view") && args.containsKey("url")) {
                    intentData = Uri.parse(args.getString("url"));
                }

                url = intentData.getQueryParameter("_fli_poplayer_url");
                if (!TextUtils.isEmpty(url)) {
                    activity.getIntent().putExtra("_fli_poplayer_url", url);
                    String countStr = intentData.getQueryParameter("_fli_poplayer_count");
                    if (TextUtils.isEmpty(countStr)) {
                        count = 1;
                    } else {
                        try {
                            count = Integer.parseInt(countStr);
                        } catch (Exception e) {
                            PoplayerLogger.e("show", "parse _fli_poplayer_count arg = " + countStr);
                            count = 1;
                        }
                    }
                    activity.getIntent().putExtra("_fli_poplayer_count", count);
                }
            }

            // The decremented count is written to the intent. Count 2 shows now and stores 1; once
            // 0 is stored, the URL is dropped and resources are requested instead.
            if (count >= 1) {
                activity.getIntent().putExtra("_fli_poplayer_count", count - 1);
            } else {
                url = null;
            }
        }

        // A direct URL bypasses the resource request and eligibility checks and is shown by the
        // webview presentation with threshold 0.7.
        if (!TextUtils.isEmpty(url)) {
            showPoplayerWithUrl(activity, url, 0.7f);
        } else {
            if (!TextUtils.isEmpty(spm) && "181.9476855.0.0".equals(spm) && !homeSpmTracked) {
                homeSpmTracked = true;
                HashMap<String, String> spmMap = new HashMap<>();
                spmMap.put("spm", UniApi.getConfigCenter().getString(WCTRL_NAME_SPACE_POPLAYER, "pagelist", ""));
                UniApi.getUserTracker().trackCommitEvent("poplayer_view_orange_spm", null, spmMap);
            }
            // The normal request passes no hostPageSpm; only the page's own extra params are sent.
            requestPopResourceAndShowPoplayer(activity, spm, spmUrl, buildExtraParams(activity, false));
        }
    }

    /**
     * Requests a detention popup when the page was opened with detention=1 and the config enables
     * it. The popup itself is added only when the activity finishes.
     */
    private void showDetentionPoplayer(final Activity activity) {
        boolean crmEnable = UniApi.getConfigCenter().getBoolean(CRM_POPLAYER_NAME_SPACE, "enable_detention", false);

        if (!crmEnable) {
            PoplayerLogger.d("PoplayerImpl", "enable_detention == false");
            return;
        }

        // Parse failures in any source are logged and leave detention at 0, which means no
        // request.
        int detention = 0;
        try {
            Intent intent = activity.getIntent();
            if (intent.hasExtra(DETENTION)) {
                try {
                    detention = Integer.parseInt(intent.getExtras().get(DETENTION).toString());
                } catch (Exception e) {
                    PoplayerLogger.e("PoplayerImpl", e.getMessage(), e);
                }
            } else {
                if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter(DETENTION))) {
                    try {
                        detention = Integer.parseInt(intent.getData().getQueryParameter(DETENTION));
                    } catch (Exception e) {
                        PoplayerLogger.e("PoplayerImpl", e.getMessage(), e);
                    }
                } else {
                    if (intent.hasExtra("url")) {
                        try {
                            Uri uri = Uri.parse(intent.getStringExtra("url"));
                            if (!TextUtils.isEmpty(uri.getQueryParameter(DETENTION))) {
                                detention = Integer.parseInt(uri.getQueryParameter(DETENTION));
                            }

                        } catch (Exception e) {
                            PoplayerLogger.e("PoplayerImpl", e.getMessage(), e);
                        }

                    }
                }
            }
        } catch (Exception e) {
            PoplayerLogger.e("PoplayerImpl", e.getMessage(), e);
        }

        // show_detention is set when the popup is added, so each intent shows the detention popup
        // at most once.
        if (detention == 1 && !activity.getIntent().getBooleanExtra("show_detention", false)) {

            String pageUrl = resolvePageUrl(activity);

            long now = System.currentTimeMillis();
            // Page entry time is the _fli_nav_time extra if present, otherwise the current time.
            long pageEnter = activity.getIntent() != null
                    ? activity.getIntent().getLongExtra("_fli_nav_time", System.currentTimeMillis())
                    : now;

            final PoplayerPerformance performance = new PoplayerPerformance();
            performance.setMode("none");
            performance.setPageEnter(pageEnter);
            performance.sendMtop();
            performance.mtopComplete();
            performance.setSpm(DETENTION_SPM_AB);

            // Unlike the normal request, this one sends hostPageSpm from the page's spm, because
            // the request itself uses the fixed detention spm.
            final Map<String, String> extraParams = buildExtraParams(activity, true);
            PoplayerRequestManager.getInstance()
                    .requestPopResource(performance.getLogger(), DETENTION_SPM_AB, "", pageUrl, extraParams, null)
                    .thenAccept(new Consumer<PoplayerRequestManager.PopPopResourceResult>() {
                        @Override
                        public void accept(PoplayerRequestManager.PopPopResourceResult result) {
                            // Three outcomes are tracked as mtopUnHit: no resource, success
                            // "false", or an empty result list. A failed request is tracked as
                            // mtopError; only a non-empty list registers the finish callback.
                            if (result.isSuccess) {
                                HashMap<String, String> map = new HashMap<>();
                                if (!TextUtils.isEmpty(pageUrl)) {
                                    map.put("url", pageUrl);
                                }
                                map.put("spm", DETENTION_SPM_AB);
                                map.put("extraParams", PoplayerRequestManager.getInstance().getExtraParams("", result.mode, extraParams));
                                final PopResourceConfigNet.PopResource popResource = result.popResource;
                                if (popResource == null) {
                                    PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                    return;
                                }
                                if ("false".equals(popResource.getSuccess())) {
                                    map.put("err", result.popResource.getErr());
                                    map.put("errDetail", result.popResource.getErrDetail());
                                    map.put("code", result.popResource.getCode());
                                    map.put("traceId", result.popResource.getTraceId());
                                    PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                } else {
                                    final List<PopResourceConfigNet.PopResource.PopResult> popResults = popResource.getResult();
                                    if (popResults == null || popResults.isEmpty()) {
                                        try {
                                            PopResourceConfigNet.PopResource.Ctx ctx = popResource.getCtx();
                                            if (ctx != null) {
                                                // Only the first debug-info entry is copied into the
                                                // tracking map. A null list, empty list or
                                                // non-object entry throws, is logged, and tracking
                                                // still happens without it.
                                                JSONObject debugInfo = (JSONObject) ctx.getDebugInfo().get(0);
                                                for (String key : debugInfo.keySet()) {
                                                    map.put(key, debugInfo.getString(key));
                                                }
                                            }
                                        } catch (Exception e) {
                                            PoplayerLogger.e("PoplayerImpl", e.getMessage());
                                        }
                                        PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                    } else {
                                        // the detention popup is shown when the page is about to finish
                                        if (activity instanceof IGetFinishDispatcher) {
                                            ((IGetFinishDispatcher) activity)
                                                    .getFinishDispatcher()
                                                    .addFinishCallback(new FinishCallback() {
                                                        @Override
                                                        public void onFinish() {
                                                            // The callback unregisters itself, then sets
                                                            // show_detention before adding pops, so a dispatch
                                                            // during finishing does not request detention again.
                                                            remove();
                                                            activity.getIntent().putExtra("show_detention", true);
                                                            addPoplayerByPopResource(activity, popResults, performance);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            } else {
                                // Failed requests have no mode, so null is passed when building
                                // the extraParams field.
                                HashMap<String, String> map = new HashMap<>();
                                if (!TextUtils.isEmpty(pageUrl)) {
                                    map.put("url", pageUrl);
                                }

                                map.put("spm", DETENTION_SPM_AB);
                                map.put("extraParams", PoplayerRequestManager.getInstance().getExtraParams("", null, extraParams));

                                map.put("err", result.errorMsg);
                                PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopError", map, performance.getLogger());
                            }
                        }
                    });
        }
    }

    @Override
    public void setCurrentSpm(String spm) {
        currentSpm = spm;
    }

    @Override
    public String getCurrentSpm() {
        return currentSpm;
    }

    /**
     * Null clears the reference; any other activity is wrapped weakly and replaces the previous
     * one.
     */
    @Override
    public void setCurrentActivity(Activity activity) {
        if (activity == null) {
            currentActivityRef = null;
        } else {
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Resolves the spm AB, checks the enable flag and page eligibility, then requests resources
     * and routes any pops to addPoplayerByPopResource. Every rejection clears the tracked state
     * except the home-page return.
     */
    @Override
    public void requestPopResourceAndShowPoplayer(final Activity activity, String spm, final String spmUrl, final Map<String, String> extraParams) {
        final String spmAB = extractSpmAb(spm);
        // An spm without two segments cannot be matched against config, so it is treated like a
        // missing page.
        if (activity == null || spmAB == null) {
            setCurrentSpm("");
            setCurrentActivity(null);
            return;
        }

        //开关上没开启，直接返回
        if (!isPopLayerEnable()) {
            // enable_crm_poplayer must be exactly 1; the default of 0 disables all resource
            // requests.
            setCurrentSpm("");
            setCurrentActivity(null);
            return;
        }

        boolean isLayerPage;

        // Eligibility has two modes. With disable_page true (the default), every page is eligible
        // unless disablePages lists its AB. Otherwise, only ABs in crm_poplayer_spm_list, e.g.
        // [{"spm":"a.b"}], are eligible.
        if (UniApi.getConfigCenter().getBoolean("trip_crm_pop_config", "disable_page", true)) {
            //增加禁止弹窗的page
            isLayerPage = true;
            // A null disablePages array blocks nothing, and entries without an "spm" key are
            // skipped.
            if (!TextUtils.isEmpty(spmAB) && disablePages != null) {
                for (int i = 0; i < disablePages.size(); i++) {
                    JSONObject jsonObject = disablePages.getJSONObject(i);
                    if (jsonObject.containsKey("spm")) {
                        if (TextUtils.equals(jsonObject.getString("spm"), spmAB)) {
                            isLayerPage = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isLayerPage = false;
            String spmStr = UniApi.getConfigCenter().getString("trip_crm_pop_config", "crm_poplayer_spm_list", "");
            if (!TextUtils.isEmpty(spmStr)) {
                JSONArray spmArray = JSON.parseArray(spmStr);
                if (spmArray != null && spmArray.size() > 0) {
                    for (int i = 0; i < spmArray.size(); i++) {
                        if (spmArray.getJSONObject(i).getString("spm").equals(spmAB)) {
                            isLayerPage = true;
                            break;
                        }

                    }
                }
            }
        }

        if (isLayerPage) {
            //添加首页过滤
            if (HOME_SPM_AB.equalsIgnoreCase(spmAB)) {
                // The home page returns here without clearing state, unlike the other rejections.
                PoplayerLogger.d("show", "spm == home, return");
                return;
            }

            // Unlike the detention path, page entry is taken as now, so
            // HOST_PAGE_ENTER_2_SEND_MTOP measures only the time from this call to the send mark.
            String pageUrl = resolvePageUrl(activity);
            final PoplayerPerformance performance = new PoplayerPerformance();
            performance.setSpm(spmAB);
            performance.setPageEnter(System.currentTimeMillis());
            performance.sendMtop();
            PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_SEND_MTOP", performance.getSendMtop() - performance.getPageEnter(), performance, null);
            PoplayerRequestManager.getInstance().requestPopResource(performance.getLogger(), spmAB, spmUrl, pageUrl, extraParams, null)
                    .thenAccept(new Consumer<PoplayerRequestManager.PopPopResourceResult>() {
                        @Override
                        public void accept(PoplayerRequestManager.PopPopResourceResult result) {
                            if (result.isSuccess) {
                                // Re-sets the activity on success, since a removal or another page
                                // may have cleared it while the request was pending.
                                setCurrentActivity(activity);
                                if (performance != null) {
                                    performance.setMode(TextUtils.isEmpty(result.mode) ? "none" : result.mode);
                                }

                                HashMap<String, String> map = new HashMap<>();
                                if (!TextUtils.isEmpty(pageUrl)) {
                                    map.put("url", pageUrl);
                                }
                                map.put("spm", spmAB);
                                map.put("extraParams", PoplayerRequestManager.getInstance().getExtraParams(spmUrl, result.mode, extraParams));
                                final PopResourceConfigNet.PopResource popResource = result.popResource;
                                if (popResource == null) {
                                    PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                    return;
                                }
                                if ("false".equals(popResource.getSuccess())) {
                                    map.put("err", result.popResource.getErr());
                                    map.put("errDetail", result.popResource.getErrDetail());
                                    map.put("code", result.popResource.getCode());
                                    map.put("traceId", result.popResource.getTraceId());
                                    PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                } else {
                                    final List<PopResourceConfigNet.PopResource.PopResult> popResults = popResource.getResult();
                                    if (popResults == null || popResults.isEmpty()) {
                                        try {
                                            PopResourceConfigNet.PopResource.Ctx ctx = popResource.getCtx();
                                            if (ctx != null) {
                                                JSONObject debugInfo = (JSONObject) ctx.getDebugInfo().get(0);
                                                for (String key : debugInfo.keySet()) {
                                                    map.put(key, debugInfo.getString(key));
                                                }
                                            }
                                        } catch (Exception e) {
                                            performance.getLogger().e("PoplayerImpl", e.getMessage());
                                        }
                                        PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopUnHit", map, performance.getLogger());
                                    } else {
                                        // If state was cleared meanwhile, it is restored as AB +
                                        // ".0.0" so later dispatches for this page are still
                                        // deduplicated.
                                        if (TextUtils.isEmpty(currentSpm)) {
                                            setCurrentSpm(spmAB + ".0.0");
                                        }
                                        addPoplayerByPopResource(activity, popResults, performance);
                                    }
                                }

                            } else {
                                // A failed request clears state so the same page can request again
                                // on its next spm update.
                                setCurrentSpm("");
                                setCurrentActivity(null);
                                HashMap<String, String> map = new HashMap<>();
                                if (!TextUtils.isEmpty(pageUrl)) {
                                    map.put("url", pageUrl);
                                }
                                map.put("spm", spmAB);
                                map.put("extraParams", PoplayerRequestManager.getInstance().getExtraParams(spmUrl, null, extraParams));
                                map.put("err", result.errorMsg);
                                PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopError", map, performance.getLogger());
                            }

                        }
                    });

        } else {
            setCurrentSpm("");
            setCurrentActivity(null);
        }
    }

    /**
     * Uses the activity's own spm and its intent extras as args. fromLC=true makes the URL count
     * come from the intent rather than those args.
     */
    @Override
    public void showPoplayer(Activity activity) {
        if (activity != null) {
            String spm = null;
            if (activity instanceof TrackParams) {
                spm = ((TrackParams) activity).getPageSpmCnt();
            }
            dispatchShowPoplayer(activity, spm, activity.getIntent().getExtras(), true);
        }
    }

    /**
     * Posted to the main thread and shown only by the webview presentation; without one, nothing
     * is shown. An empty URL returns before posting.
     */
    @Override
    public void showPoplayerWithUrl(final Activity activity, final String fliPoplayerUrl, final float threshold) {
        if (TextUtils.isEmpty(fliPoplayerUrl)) {
            PoplayerLogger.d("showPoplayerWithCall", "fliPoplayerUrl is null");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PoplayerLogger.d("PoplayerImpl", "showPoplayerWithUrl: " + fliPoplayerUrl);
                IPoplayerPresentation presentation = presentations.get(POP_WEBVIEW);
                if (presentation != null) {
                    // The synthetic pop uses the given threshold as a string, disables
                    // re-rendering on resume, and carries an empty resource because it is not
                    // tracked as a hit.
                    PopResourceConfigNet.PopResource.PopResult.PopInfoBean infoBean = new PopResourceConfigNet.PopResource.PopResult.PopInfoBean();
                    infoBean.setPoplayerUrl(fliPoplayerUrl);
                    infoBean.setThreshold(String.valueOf(threshold));
                    infoBean.setResumeNeedRender("false");

                    PopResourceConfigNet.PopResource.PopResult popResult = new PopResourceConfigNet.PopResource.PopResult();
                    popResult.setPopInfo(infoBean);
                    popResult.setResource(new JSONObject());

                    PoplayerPerformance performance = new PoplayerPerformance();
                    performance.setColdStart(false);
                    performance.setPageEnter(System.currentTimeMillis());
                    performance.sendMtop();
                    performance.mtopComplete();

                    ArrayList<PopResourceConfigNet.PopResource.PopResult> list = new ArrayList<>();
                    list.add(popResult);
                    presentation.create(activity, list, performance);
                }
            }
        });
    }

    /**
     * Exceptions from dispatching are logged instead of reaching the caller, such as the spm
     * listener.
     */
    @Override
    public void showPoplayer(Activity activity, String spm, Bundle args) {
        try {
            dispatchShowPoplayer(activity, spm, args, false);
        } catch (Exception e) {
            PoplayerLogger.e("showPoplayer", e.getMessage(), e);
        }
    }

    /**
     * State is cleared only when an activity reference is held. Every presentation destroys its
     * pops for the given activity, whether or not it matches the tracked one.
     */
    @Override
    public void removePoplayer(Activity activity, boolean doubleExpose) {
        if (currentActivityRef != null) {
            setCurrentActivity(null);
            setCurrentSpm("");
        }
        PoplayerLogger.d("removePoplayer", activity + "," + doubleExpose);

        for (IPoplayerPresentation presentation : presentations.values()) {
            presentation.destroyAll(activity);
        }

        // doubleExpose marks the intent with _fli_request_poplayer after removal.
        if (doubleExpose && activity.getIntent() != null) {
            activity.getIntent().putExtra("_fli_request_poplayer", true);
        }
    }

    @Override
    public void removePoplayer(Activity activity) {
        removePoplayer(activity, false);
    }

    /**
     * Builds its own performance record from the current spm's AB (empty when there is none) and
     * the _fli_nav_time page entry, then delegates to the three-argument overload.
     */
    @Override
    public void addPoplayerByPopResource(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResult) {
        if (activity == null || popResult == null) {
            PoplayerLogger.w("PoplayerImpl", "addPoplayerByPopResource args == null");
            return;
        }

        String spm = "";
        if (!TextUtils.isEmpty(currentSpm)) {
            String[] spmPos = currentSpm.split("\\.");
            if (spmPos != null && spmPos.length > 1) {
                spm = spmPos[0] + "." + spmPos[1];
            }
        }

        long now = System.currentTimeMillis();
        long pageEnter = activity.getIntent() != null
                ? activity.getIntent().getLongExtra("_fli_nav_time", System.currentTimeMillis())
                : now;
        PoplayerPerformance performance = new PoplayerPerformance();
        performance.setMode("none");
        performance.setPageEnter(pageEnter);
        performance.sendMtop();
        performance.mtopComplete();
        performance.setSpm(spm);
        addPoplayerByPopResource(activity, popResult, performance);
    }

    /**
     * Groups valid pops by type, tracks a hit and timings per pop, then lets each type's
     * presentation create its group. Types without a presentation are dropped silently.
     */
    @Override
    public void addPoplayerByPopResource(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResult, PoplayerPerformance performance) {
        if (activity == null || popResult == null || performance == null) {
            if (performance != null) {
                performance.getLogger().w("PoplayerImpl", "addPoplayerByPopResource args == null");
            }
            return;
        }
        Map<String, List<PopResourceConfigNet.PopResource.PopResult>> popsMap = new HashMap<>();
        for (PopResourceConfigNet.PopResource.PopResult pop : popResult) {
            PopResourceConfigNet.PopResource.PopResult.PopInfoBean popInfo = pop.getPopInfo();
            // A pop needs popInfo and a poplayer URL, except native_dx pops, which may have no
            // URL. Invalid ones are tracked as mtopError and skipped.
            if (popInfo == null || (TextUtils.isEmpty(popInfo.getPoplayerUrl()) && !POP_NATIVE_DX.equals(popInfo.getType()))) {
                performance.getLogger().e("addPoplayerByPopResource", JSON.toJSONString(popResult));
                PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.mtopError", performance.getSpm(), pop.getResource(), performance.getLogger());
                continue;
            }

            String type = popInfo.getType();
            if (!TextUtils.isEmpty(type)) {
                List<PopResourceConfigNet.PopResource.PopResult> popsTemp = popsMap.get(type);

                if (popsTemp == null) {
                    popsTemp = new ArrayList<>();
                    popsMap.put(type, popsTemp);
                }
                popsTemp.add(pop);
            } else {
                // Pops without a type are skipped without hit or error tracking.
                continue;
            }
            JSONObject resource = pop.getResource();
            String spm = "";
            if (resource != null) {
                // The hit is tracked under the resource's own spm when it has one, otherwise under
                // the performance spm.
                spm = resource.getString("spm");
                if (TextUtils.isEmpty(spm)) {
                    spm = performance.getSpm();
                }
            } else {
                spm = performance.getSpm();
            }
            if (resource != null) {
                // The resource object is modified in place, so the mode is also visible to the
                // presentation that receives it.
                resource.put("mode", performance.getMode());
            }
            PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.mtopHit", spm, resource, performance.getLogger());
            // The completion mark is taken again for each pop, so the timing values grow across a
            // multi-pop list.
            performance.mtopComplete();
            PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_MTOP_COMPLETE", performance.getMtopComplete() - performance.getPageEnter(), performance, resource);
            PopTrackUtils.spmTrackTiming("SEND_MTOP_2_MTOP_COMPLETE", performance.getMtopComplete() - performance.getSendMtop(), performance, resource);

        }

        // HashMap order is unspecified, so the order in which presentations create their pops is
        // not guaranteed.
        for (Map.Entry<String, List<PopResourceConfigNet.PopResource.PopResult>> entry : popsMap.entrySet()) {
            String type = entry.getKey();
            List<PopResourceConfigNet.PopResource.PopResult> popList = entry.getValue();
            IPoplayerPresentation presentation = presentations.get(type);
            performance.getLogger().d("PoplayerImpl", "show poplayer type: " + type + "; presentation: " + presentation);
            if (presentation != null) {
                presentation.create(activity, popList, performance);
            }
        }
    }


    @Override
    public void resumePoplayer(Activity activity) {
        PoplayerLogger.d("PoplayerImpl", "resumePoplayer: " + activity);
        for (IPoplayerPresentation presentation : presentations.values()) {
            presentation.resume(activity);
        }
    }

    /**
     * Updates for an activity that is not on top are dropped, so background pages never get
     * popups.
     */
    @Override
    public void onSpmUpdate(Activity activity, String spmCnt) {
        Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity != activity) {
            PoplayerLogger.d("InitPoplayer", "break show poplayer, topActivity:" + topActivity
                    + ", activityToShow:" + activity);
            return;
        }
        TrackContext trackContext = UniApi.getUserTracker().getTrackContext();
        Bundle args = null;
        // Page arguments from the tracker are used only when they belong to this exact spm;
        // otherwise args is null.
        if (TextUtils.equals(spmCnt, trackContext.getSpmCnt())) {
            args = trackContext.getPageArguments();
        }

        showPoplayer(activity, spmCnt, args);
    }

    /**
     * Only webview presentations are checked, so pops shown by other types do not count.
     */
    @Override
    public boolean hasPoplayer(Activity activity) {
        if (presentations != null) {
            for (IPoplayerPresentation presentation : presentations.values()) {
                if (presentation instanceof WebviewPoplayerPresentation) {
                    WebviewPoplayerPresentation.PoplayersHolder hosting = ((WebviewPoplayerPresentation) presentation).holderFor(activity);
                    if (hosting != null && hosting.getShowingPoplayers() != null && hosting.getShowingPoplayers().size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each event goes to every showing webview poplayer of the activity; other presentation types
     * are not reached.
     */
    @Override
    public void postEventToPoplayer(Activity activity, String action, String data) {
        if (presentations != null) {
            for (IPoplayerPresentation presentation : presentations.values()) {
                if (presentation instanceof WebviewPoplayerPresentation) {
                    WebviewPoplayerPresentation.PoplayersHolder hosting = ((WebviewPoplayerPresentation) presentation).holderFor(activity);
                    if (hosting != null && hosting.getShowingPoplayers() != null && hosting.getShowingPoplayers().size() > 0) {
                        for (IPoplayer poplayer : hosting.getShowingPoplayers()) {
                            poplayer.fireEvent(action, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Debug config that defaults to true; when false, dispatchShowPoplayer does nothing.
     */
    public boolean getGlobalSwitch() {
        return H5Utils.getDebugBooleanConfig("showPoplayer", true);
    }

    /**
     * Destroys the pop in every presentation hosting its view, using the tracked current activity
     * when it is still alive instead of the passed one.
     */
    @Override
    public void removeWebViewPop(Activity activity, IPoplayer poplayer) {
        Activity removedActivity = activity;
        if (currentActivityRef != null && currentActivityRef.get() != null) {
            removedActivity = currentActivityRef.get();
        }

        // Only poplayers that are Views can be matched to a presentation; anything else is
        // ignored.
        if (!(poplayer instanceof View)) {
            return;
        }
        View poplayerView = (View) poplayer;
        for (IPoplayerPresentation presentation : presentations.values()) {
            if (presentation.isHosting(poplayerView)) {
                presentation.destroy(removedActivity, poplayerView);
            }
        }
    }

    /**
     * Sends {"poplayerUrl": ...} as a JSON string; contexts that do not implement OnPoplayerEvent
     * receive nothing.
     */
    public static void sendPoplayerEvent(Context context, String eventName, String poplayerUrl) {
        if (context instanceof OnPoplayerEvent) {
            JSONObject json = new JSONObject();
            json.put("poplayerUrl", poplayerUrl);
            ((OnPoplayerEvent) context).onPoplayerEvent(eventName, json.toJSONString());
        }
    }

    /**
     * Only the value 1 enables requests; a missing key gives 0.
     */
    private boolean isPopLayerEnable() {
        return UniApi.getConfigCenter().getInt("trip_crm_pop_config", "enable_crm_poplayer", 0) == 1;
    }

}
