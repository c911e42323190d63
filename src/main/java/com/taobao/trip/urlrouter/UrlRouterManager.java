/*
 * Intercepts navigations made through Nav and rewrites each Intent before an activity is resolved
 * and started. execute registers this object as a prior hooker and, on the new router, also as the
 * Nav resolver. hook picks one of two paths through isNewNavOpen: a RouterChain of filters, or an
 * inline pipeline that normalizes schemes, attaches tracking params, decides on login or a home
 * redirect, maps H5 URLs to native containers and finally runs the registered preprocessors.
 * Navigations that need login are parked in pendingIntents under a random code, and the login
 * broadcast receiver replays them. The hook, the preprocessor list and newRouter are static, so
 * every instance shares them.
 */
package com.taobao.trip.urlrouter;

import mivevan.android.router.PageType;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.triver.Triver;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.app.track.TrackUrlParams;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.LoginUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.ad.TripAdRouterPreprocessor;
import com.taobao.trip.urlrouter.processors.AddDebugPageUrl;
import com.taobao.trip.urlrouter.processors.DynamicRouterHook;
import com.taobao.trip.urlrouter.processors.ExecuteTripRouterProcessor;
import com.taobao.trip.urlrouter.processors.FirstCheck;
import com.taobao.trip.urlrouter.processors.NeedLogin;
import com.taobao.trip.urlrouter.processors.PopBeforeOpen;
import com.taobao.trip.urlrouter.processors.ProtocalConvert;
import com.taobao.trip.urlrouter.processors.RedirectHome;
import com.taobao.trip.urlrouter.processors.RemovePoplayer;
import com.taobao.trip.urlrouter.processors.ReverseUnify;
import com.taobao.trip.urlrouter.processors.SpmTrack;
import com.taobao.trip.urlrouter.processors.UrlUnify;
import com.taobao.trip.urlrouter.processors.h5redirect.FlutterIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.MiniAppIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.ShopIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.WangXinIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.WebViewIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.WeexIntercept;
import com.taobao.weex.WXSDKEngine;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.switcher.InitSwitchManager;
import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.intf.Mtop;

import app.util.PreferenceWriter;

/**
 * Serves three roles: an app-launch callback (execute), a Nav prior hooker (hook) and a Nav
 * resolver (resolveActivity). execute must run first, because it sets application, which the
 * lookups in hook depend on.
 */
public class UrlRouterManager extends AppLaunchedCallback implements Nav.NavHooker, Nav.NavResolver {

    public static final String TAG = UrlRouterManager.class.getSimpleName();
    /**
     * The same key names both the spm query parameter and the spm intent extra.
     */
    static final String SPM = "spm";
    /**
     * Only the old-router path calls this hook. It runs before any other rewriting, and hook reads
     * the intent data again afterwards because the hook may replace it.
     */
    private static UrlRouterHook urlRouterHook;
    /**
     * Copy-on-write lets register and unregister run while runPreprocessors iterates. The loop
     * works on a snapshot and never throws ConcurrentModificationException.
     */
    static final List<TripNavPreprocessor> mPreprocessor = new CopyOnWriteArrayList<>();
    /**
     * When false, the old-router init also calls ShopRouter.init.
     */
    public static boolean IsNew = false;
    /**
     * Set in execute, either from an Application context or from StaticContext. The activity
     * lookups in isNeedLogin, isSkipUserTrack and the old hook path use it.
     */
    private Application application;
    /**
     * Maps a login request code to the navigation that was waiting on that login. getRandomCode
     * writes entries, and loginReceiver reads and removes them.
     */
    private Map<Integer, Intent> pendingIntents = new HashMap<>();
    /**
     * Registered only on the old-router path in execute. It listens for the login success and
     * login cancel actions.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == null) return;
            // The key comes from LoginUtils.requestCode, not from the broadcast itself, so it has
            // to match the code getRandomCode passed into the login call.
            int requestCode = LoginUtils.requestCode;
            if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                Intent pendingIntent = pendingIntents.get(requestCode);
                if (pendingIntent != null) {
                    // skipPriorHooker keeps the replayed navigation out of this hook, so it does
                    // not go through the login check again. Data and extras come from the parked
                    // intent.
                    Nav.from(context).skipPriorHooker().withExtras(pendingIntent.getExtras()).toUri(pendingIntent.getData());
                    pendingIntents.remove(requestCode);
                }
            } else {
                // Any action other than success drops the parked intent, so a later login cannot
                // replay it.
                pendingIntents.remove(requestCode);
            }
        }
    };


    /**
     * Runs only when the page_url_switch_v2 config is on. For zenvelix URIs, extras that are not
     * query parameters and not in the excluded list go into a JSON "params" query parameter. For
     * example, an extra city=hz gives params={"city":"hz"}.
     */
    private void putPageUrlExtra(Uri uri, Intent intent) {
        try {
            if (UniApi.getConfigCenter().getBoolean("url_router", "page_url_switch_v2", false)) {
                if ("zenvelix".equals(uri.getScheme())) {
                    Set<String> paraNames = uri.getQueryParameterNames();
                    Uri.Builder repaceBuilder = uri.buildUpon();
                    // Three of these keys are extras that this class writes itself (ut-map,
                    // ActivityName, _fli_nav_time), so they never leak into params.
                    List list = Arrays.asList("ut-map", "ActivityName", "startActivityForResult", "_fli_nav_time");
                    JSONObject jSONObject = new JSONObject();
                    // When called from hook, the extras are never empty, because _fli_nav_time is
                    // put before any tracking work runs.
                    Bundle bundle = intent.getExtras();
                    for (String key : bundle.keySet()) {
                        if (!paraNames.contains(key) && !list.contains(key)) {
                            Object value = bundle.get(key);
                            // Values whose string form has 30 or more characters are dropped to
                            // keep the URL short. city=hz is kept, while a 40-character token is
                            // skipped.
                            if (value != null && value.toString().length() < 30) {
                                jSONObject.put(key, value);
                            }
                        }
                    }
                    // params is appended even when nothing qualified, which gives params={}.
                    uri = repaceBuilder.appendQueryParameter("params", jSONObject.toJSONString()).build();
                }
                String uriString = uri.toString();
                // A URI of 512 characters or more gets no page_url at all. Non-zenvelix targets
                // reach this point unchanged, without params.
                if (uriString.length() < 512) {
                    // replace rewrites every literal "zenvelix:" in the string, not only the
                    // scheme.
                    intent.putExtra("page_url", uriString.replace("zenvelix:", "page:"));
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Hook point for custom logic. On the old-router path, runPreprocessors calls it last, just
     * before hook returns true, and it may still change the intent.
     */
    public interface TripNavPreprocessor {
        public void preprocess(Context context, Intent intent);
    }

    /**
     * Runs the preprocessors in registration order. If one throws, the error is logged and the
     * rest still run. Wall time is measured in ms and CPU time in ns, and only runs longer than 5
     * ms are logged: an 8 ms preprocessor logs realTime 8 together with its CPU nanoseconds.
     */
    private static void runPreprocessors(Context context, Intent intent) {
        if (!mPreprocessor.isEmpty()) {
            for (TripNavPreprocessor processor : mPreprocessor) {
                try {
                    long startRealTime = System.currentTimeMillis();
                    long startCpuTime = Debug.threadCpuTimeNanos();
                    processor.preprocess(context, intent);
                    long realTime = System.currentTimeMillis() - startRealTime;
                    if (realTime > 5) {
                        long cpuTime = Debug.threadCpuTimeNanos() - startCpuTime;
                        UniApi.getLogger().d(TAG, String.format("beforeNavPreprocessor: %s, realTime: %d, cpuTime: %d", processor.getClass().getSimpleName(), realTime, cpuTime));
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().e(TAG, e);
                }
            }
        }
    }

    /**
     * The config value is JSON with a "urlList" array. The first entry that is a substring of the
     * URI adds _fli_navbar_transparent=true to the url extra, unless the URI already carries that
     * parameter, and the loop stops there. Bad JSON is only logged as a warning.
     */
    private void applyTransparentTitleBar(Uri uri, Intent intent) {
        try {
            String h5TransTitle = UniApi.getConfigCenter().getString("url_router", "h5_transparenttitlebar_url", "");
            if (!TextUtils.isEmpty(h5TransTitle)) {
                JSONObject temp = JSON.parseObject(h5TransTitle);
                if (temp != null) {
                    JSONArray array = temp.getJSONArray("urlList");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            String tempUrl = array.getString(i);
                            if (uri.toString().contains(tempUrl)) {
                                if (TextUtils.isEmpty(uri.getQueryParameter("_fli_navbar_transparent"))) {
                                    intent.putExtra("url", uri.buildUpon().appendQueryParameter("_fli_navbar_transparent", "true").toString());
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    /**
     * Checks only in non-debuggable release builds. The host comes from the data for http(s)
     * targets, or from the url extra for page/zenvelix webview routes. A match with one of the
     * four listed hosts commits a failure alarm carrying the full URL. Errors are logged and never
     * block navigation.
     */
    private void checkWapaUrl(Context context, Intent intent) {
        try {
            UniApi.getEnv();
            if (!Utils.isDebugable(context) && UniApi.getEnv().getEnvironment() == EnvConstant.RELEASE) {
                Uri uri = intent.getData();
                String host = null;
                String urlString = null;
                if (Utils.multiEquals(uri.getScheme(), "http", "https")) {
                    host = uri.getHost();
                    urlString = uri.toString();
                } else if (Utils.multiEquals(uri.getScheme(), "page", "zenvelix")
                        && Utils.multiEquals(uri.getHost(), "webview", "act_webview")) {
                    urlString = intent.getStringExtra("url");
                    Uri innerUri = Uri.parse(urlString);
                    host = innerUri.getHost();
                }
                if (Utils.multiEquals(host, "h5.wapa.taobao.com", "h5.waptest.taobao.com", "market.wapa.taobao.com", "market.waptest.taobao.com")) {
                    AppMonitor.Alarm.commitFail("error_code", "wap_url", urlString, "-1", "");
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("checkWapaUrl", e);
        }
    }

    /**
     * Merges the source and target "fpt" values. For zenvelix webview routes the target is the "url"
     * extra, not the data. A non-empty result replaces any fpt on the target and is pushed to the
     * UT next-page properties and the mtop b-fpt header. The target is written back even when
     * nothing merged.
     */
    private void mergeFptParam(Context context, Uri uriFrom, Intent intent) {
        if (uriFrom == null || intent == null) return;
        // May be null when the source has no fpt; the merge call receives it as it is.
        String fpt = uriFrom.getQueryParameter("fpt");
        boolean isWebView = false;
        try {
            Uri uriTo = intent.getData();
            // Webview routes carry the real page in the url extra, so fpt is read from and written
            // to that URL rather than the placeholder data.
            if ("zenvelix".equals(uriTo.getScheme())
                    && Utils.multiEquals(uriTo.getHost(), "webview", "act_webview")) {
                isWebView = true;
                String url = intent.getStringExtra("url");
                if (url != null) {
                    uriTo = Uri.parse(url);
                }
            }
            String fpt2 = uriTo.getQueryParameter("fpt");
            String mergedFpt = UniApi.getUserTrack().mergeFpt(context, fpt, fpt2);
            if (!TextUtils.isEmpty(mergedFpt)) {
                // The old fpt is removed before the merged one is appended, so the target carries
                // exactly one fpt.
                uriTo = Utils.removeUriQueryParameter(uriTo, "fpt")
                        .buildUpon().appendQueryParameter("fpt", mergedFpt).build();
                HashMap<String, String> prop = new HashMap<>();
                prop.put("fpt", mergedFpt);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(prop);
                // Also set as a global network header, so later requests carry the same value.
                Mtop.instance(null, context).getMtopConfig().mtopGlobalHeaders.put("b-fpt", mergedFpt);
            }
            // The target is written back to the same place it was read from: the url extra for
            // webview routes, the data otherwise.
            if (isWebView) {
                intent.putExtra("url", uriTo.toString());
            } else {
                intent.setData(uriTo);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Builds the "ut-map" extra with _pre, spm-pre, spm-url and url. "zenvelix:" is shown as "page:"
     * throughout. The target spm is taken from the target query, then the "spm" extra, then the
     * tracker's current spm. Only in the two fallback cases is it appended to the target URI.
     * ut-map is written even if the second block throws.
     */
    private void addSpmParams(Uri uriFrom, Intent intent) {
        if (uriFrom == null || intent == null) return;
        HashMap<String, String> properties = new HashMap<String, String>();
        // _pre is always present, even when both try blocks below fail.
        properties.put("_pre", uriFrom.toString().replace("zenvelix:", "page:"));
        String spm = "";
        try {
            // spm-pre is added only when the source has a non-empty spm.
            spm = uriFrom.getQueryParameter(UrlRouterManager.SPM);
            if (!TextUtils.isEmpty(spm)) {
                properties.put("spm-pre", spm);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        try {
            Uri uriTo = intent.getData();
            boolean isWebView = false;
            if ("zenvelix".equals(uriTo.getScheme())
                    && Utils.multiEquals(uriTo.getHost(), "webview", "act_webview")) {
                isWebView = true;
                String url = intent.getStringExtra("url");
                if (url != null) {
                    uriTo = Uri.parse(url);
                }
            }
            spm = uriTo.getQueryParameter(SPM);
            if (!TextUtils.isEmpty(spm)) {
                properties.put("spm-url", spm);
            } else {
                // Fallback order: the spm extra, then the tracker's current spm. Only the tracker
                // value is also saved back as the spm extra.
                spm = intent.getStringExtra(SPM);
                if (TextUtils.isEmpty(spm)) {
                    spm = UniApi.getUserTrack().getTrackContext().getSpmUrl();
                    if (!TextUtils.isEmpty(spm)) {
                        intent.putExtra(SPM, spm);
                    }
                }
                if (!TextUtils.isEmpty(spm)) {
                    properties.put("spm-url", spm);
                    uriTo = uriTo.buildUpon().appendQueryParameter(SPM, spm).build();
                    if (isWebView) {
                        intent.putExtra("url", uriTo.toString());
                    } else {
                        intent.setData(uriTo);
                    }
                } else {
                    // Without any spm, spm-url is left out and only a warning is logged.
                    UniApi.getLogger().w(TAG, "no_spm: " + uriTo);
                }
            }
            properties.put("url", uriTo.toString().replace("zenvelix:", "page:"));
            // Runs after the spm append, so page_url includes the spm that was just added.
            putPageUrlExtra(uriTo, intent);
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
        intent.putExtra("ut-map", properties);
        UniApi.getLogger().d(TAG, "processSpmTrack:" + JSON.toJSONString(properties));
    }

    private void processSpmTrack(Context context, Intent intent) {
        Uri uriFrom = null;
        try {
            if (context instanceof TrackUrlParams && !TextUtils.isEmpty(((TrackUrlParams) context).getCurrentUrl())) {
                uriFrom = Uri.parse(((TrackUrlParams) context).getCurrentUrl());
            } else if (context instanceof Activity) {
                Intent srcIntent = ((Activity) context).getIntent();
                Uri dataFrom = srcIntent.getData();
                if (dataFrom != null) {
                    // This matches on authority alone, whatever the scheme.
                    if (Utils.multiEquals(dataFrom.getAuthority(), "webview", "act_webview", "weex_view")) {
                        String url = srcIntent.getStringExtra("url");
                        uriFrom = Uri.parse(url);
                    } else if (Utils.multiEquals(dataFrom.getScheme(), "zenvelix", "http", "https")) {
                        uriFrom = dataFrom;
                    }
                } else {
                    // Matched by simple class name, so any class named LauncherActivity counts.
                    if ("LauncherActivity".equals(context.getClass().getSimpleName())) {
                        uriFrom = Uri.parse("zenvelix://launcher");
                    }
                }
            }
            if (uriFrom != null) {
                mergeFptParam(context, uriFrom, intent);
                addSpmParams(uriFrom, intent);
            } else {
                UniApi.getLogger().e(TAG, "processSpmTrack, uriFrom==null");
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    public static List<TripNavPreprocessor> getTripNavPreprocessorList() {
        return mPreprocessor;
    }

    public static UrlRouterHook getUrlRouterHook() {
        return urlRouterHook;
    }

    /**
     * Package-private flag. The string "true" selects the filter-chain router.
     */
    static String newRouter = "true";

    /**
     * Returns whether newRouter equals "true". When newRouter is null, it registers a listener
     * that stores later config updates in the "newNav" preferences, then loads the value. The
     * stored value overrides the fresh config read, so a config change is applied from storage on
     * a later load, not right away.
     */
    public static boolean isNewNavOpen(final Context context) {

        if (newRouter == null) {
            final SharedPreferences sp = context.getSharedPreferences("newNav", Context.MODE_PRIVATE);
            OrangeConfig.getInstance().registerListener(new String[]{"trip-router"}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> args) {
                    if ("trip-router".equals(namespace)) {
                        String newNav = OrangeConfig.getInstance().getConfig(namespace, "newRouter", "true");
                        PreferenceWriter.putStringSync(sp, "newRouter", newNav);
                    }
                }
            }, false);
            newRouter = OrangeConfig.getInstance().getConfig("trip-router", "newRouter", "true");
            if (sp != null) {
                newRouter = sp.getString("newRouter", "true");
            }
        }

        return "true".equals(newRouter);
    }

    /**
     * Duplicates are allowed. A preprocessor registered twice runs twice per navigation.
     */
    public static void registerPreprocessor(TripNavPreprocessor preprocessor) {
        mPreprocessor.add(preprocessor);
    }

    public static void setUrlRouterHook(UrlRouterHook hook) {
        urlRouterHook = hook;
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public static void unregisterPreprocessor(TripNavPreprocessor preprocessor) {
        mPreprocessor.remove(preprocessor);
    }

    /**
     * With the "ut" switch on, only ZenvelixNavigator is created and this manager registers nothing.
     * The new router registers as prior hooker with priority 3 and as resolver. The old router
     * also listens for login broadcasts and sets up the shop and ad routing.
     */
    @Override
    public void execute(Context context) {
        UniApi.getLogger().d(TAG, "init()");
        if (GetIt.get(InitSwitchManager.class).isEnabled("ut")) {
            //UT启动下，不需要UrlRouterManager了
            GetIt.get(ZenvelixNavigator.class);
            return;
        }


        // The router choice here decides what gets registered. hook calls isNewNavOpen again on
        // every navigation.
        if (isNewNavOpen(context)) {
            if (context instanceof Application) {
                application = (Application) context;
            } else {
                application = StaticContext.application();
            }
            Nav.registerPriorHooker(this, 3);
            // As resolver, this object picks the app's own activity for webview hosts (see
            // resolveActivity).
            Nav.setNavResolver(this);
        } else {


            if (context instanceof Application) {
                application = (Application) context;
            } else {
                application = StaticContext.application();
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
                filter.addAction(LoginAction.NOTIFY_LOGIN_CANCEL.name());
                // If registration fails, the error is logged and init goes on, but parked login
                // navigations are then never replayed.
                application.registerReceiver(loginReceiver, filter);
            } catch (Throwable e) {
                Log.w("StackTrace", e);
            }
            Nav.registerPriorHooker(this, 3);
            if (!IsNew) {
                ShopRouter.init(application);
            }
            // On this path the ad preprocessor registers itself, while the new router adds it as a
            // chain filter instead.
            TripAdRouterPreprocessor.register();
        }
    }


    /**
     * On the new router, the chain's doFilter result is returned. On the old router, false is
     * returned for a fast click, a shop intercept, a mini app opened directly, a pending login and
     * a home redirect. Every other case returns true, including after caught exceptions.
     */
    @Override
    public boolean hook(Context context, Intent intent) {

        if (isNewNavOpen(context)) {
            long startTime = System.currentTimeMillis();
            // Stamps the navigation start time. putPageUrlExtra leaves this key out of params.
            intent.putExtra("_fli_nav_time", System.currentTimeMillis());
            intent.putExtra("_fli_new_router", true);

            // _fli_mivevan mirrors the "ut" init switch for the filters downstream.
            if (GetIt.get(InitSwitchManager.class).isEnabled("ut")) {
                intent.putExtra("_fli_mivevan", true);

            } else {
                intent.putExtra("_fli_mivevan", false);
            }
            //filter的执行顺序，就在此添加
            RouterChain chain = new RouterChain();
            chain.addFilter(new FirstCheck());
            chain.addFilter(new DynamicRouterHook());
            //协议转换
            chain.addFilter(new ProtocalConvert());
            //会找Activity，标记是否需要登录
            chain.addFilter(new NeedLogin());

            chain.addFilter(new ReverseUnify());

            chain.addFilter(new UrlUnify());
            //处理店铺路由
            chain.addFilter(new ShopIntercept());
            //处理flutter路由
            chain.addFilter(new FlutterIntercept());
            //处理miniapp路由
            chain.addFilter(new MiniAppIntercept());
            //处理旺信路由
            chain.addFilter(new WangXinIntercept());
            //处理weex路由
            chain.addFilter(new WeexIntercept());
            //处理webview路由
            chain.addFilter(new WebViewIntercept());

            //开窗播放拦截
            chain.addFilter(new PopBeforeOpen());

            //广告拦截
            chain.addFilter(new TripAdRouterPreprocessor());

            //进行spm处理
            chain.addFilter(new SpmTrack());

            chain.addFilter(new AddDebugPageUrl());
            chain.addFilter(new RedirectHome());

            //去掉poplayer
            chain.addFilter(new RemovePoplayer());
            //执行动作，拉起activity
            chain.addFilter(new ExecuteTripRouterProcessor());
            boolean handled = chain.doFilter(context, intent);

            Log.d(TAG, "nav hook useTime: " + (System.currentTimeMillis() - startTime));
            return handled;

        } else {
            long startTime = System.currentTimeMillis();
            boolean isHomeByUrl = false;
            boolean needLoginByUrl = false;
            try {
                // In debuggable builds, a toast warns when Nav is called with an Application
                // context instead of an Activity.
                if (context instanceof Application) {
                    if (Utils.isDebugable(application)) {
                        Toast.makeText(context, "Nav跳转时，context请使用Actitivy类型！", Toast.LENGTH_LONG).show();
                    }
                }


                Uri uri = intent.getData();
                UniApi.getLogger().d(TAG, "intent.getData(): " + uri);
                if (uri != null) {
                    // A repeated tap returns before the intent is changed at all.
                    if (UrlRouterUtils.isFastClick(intent)) {
                        return false;
                    }
                }
                if (null != urlRouterHook) {
                    urlRouterHook.process(context, intent);
                    uri = intent.getData();
                    UniApi.getLogger().d(TAG, "mUrlRouterHook 后的intent.getData(): " + uri);
                }

                checkWapaUrl(context, intent);

                // Stamped after the external hook, so the time covers only this pipeline.
                intent.putExtra("_fli_nav_time", System.currentTimeMillis());
                boolean doubleCheck = false;
                // do-while(false) lets the null checks leave with break. doubleCheck becomes true
                // only when the data has a scheme.
                do {
                    if (uri == null) {
                        break;
                    }
                    if (uri.getScheme() == null) {
                        break;
                    }
                    doubleCheck = true;
                    //处理scheme为http、https的页面跳转逻辑
                    if (Utils.multiEquals(uri.getScheme(), "http", "https")) {
                        intent.putExtra("url", uri.toString());
                        // The local uri still holds the http(s) URI, so the page and zenvelix checks
                        // below do not match it.
                        intent.setData(Uri.parse("zenvelix://act_webview"));
                    }

                    // A page scheme is rewritten to zenvelix, and the webview host becomes
                    // act_webview. A JSON "params" query turns into extras.
                    if (uri.getScheme().equals("page")) {
                        Uri.Builder builder = uri.buildUpon().scheme("zenvelix");
                        String host = uri.getAuthority();
                        if ("webview".equals(host)) {
                            builder.authority("act_webview");
                        }
                        uri = builder.build();
                        intent.setData(uri);
                        String params = uri.getQueryParameter("params");
                        if (!TextUtils.isEmpty(params)) {
                            // getQueryParameter has already decoded once, so a value that still
                            // starts with %7B was encoded twice. For example,
                            // params=%257B%2522a%2522%253A1%257D is read as %7B%22a%22%3A1%7D and
                            // decoded here to {"a":1}.
                            if (params.startsWith("%7B") && params.endsWith("%7D")) {
                                //urlDecode
                                params = URLDecoder.decode(params, "UTF-8");
                            }
                            JSONObject jsonObject = JSON.parseObject(params);
                            intent.putExtras(Utils.convertArguments(jsonObject));
                        }
                    }
                    // A page URI rewritten above now has the zenvelix scheme and is checked here
                    // as well.
                    if (TextUtils.equals("zenvelix", uri.getScheme())) {
                        String temp = uri.getHost();
                        // A zenvelix URI without a host makes this switch on a null string throw.
                        // The catch below only logs it, so the home redirect and the second check
                        // are both skipped.
                        switch (temp) {
                            case "discovery_home":
                            case "destination_tab_home":
                            case "journey_home":
                            case "usercenter_home":
                            case "home":
                            case "launcher_main":
                            case "home_main":
                            case "guidebook_home":
                            case "message_center_tab":
                                // Login is checked before the host is rewritten, so the lookup
                                // uses the tab's own activity and not home_main.
                                needLoginByUrl = isNeedLogin(intent);
                                intent.putExtra("tab_page", temp);
                                // Each of the nine tab hosts is sent to home_main, and tab_page
                                // keeps the original host (for example journey_home) so the home
                                // screen can choose the tab.
                                intent.setData(uri.buildUpon().authority("home_main").build());
                                isHomeByUrl = true;
                                break;
                            default:
                                break;
                        }
                    }
                } while (false);

                do {
                    if (!doubleCheck) {
                        break;
                    }

                    //二次 check 是否为相同主页行为
                    if ("act_webview".equals(intent.getData().getHost()) && intent.hasExtra("url")) {
                        Intent findIntent = new Intent();
                        Uri findIntentData = Uri.parse(intent.getStringExtra("url"));
                        findIntent.setData(findIntentData);
                        // Restricting the lookup to the app's package keeps other apps' handlers
                        // out of the match.
                        findIntent.setPackage(application.getPackageName());
                        ActivityInfo ai = UrlRouterUtils.findOwnActivityInfo(application, findIntent, 0);
                        if (null != ai && TextUtils.equals(ai.name, "com.taobao.trip.home.HomeActivity")) {
                            isHomeByUrl = true;
                        }
                    }
                } while (false);
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }

            try {
                // Tracking runs only for Activity contexts. If the source page was marked
                // _fli_track_skip, its own _pre becomes the origin, so tracking skips over that
                // page. Its old ut-map is removed before being rebuilt.
                if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                    Uri tempUri = ((Activity) context).getIntent().getData();
                    if (tempUri != null
                            && tempUri.getBooleanQueryParameter("_fli_track_skip", false)) {
                        HashMap utProperties = (HashMap) ((Activity) context).getIntent().getSerializableExtra("ut-map");
                        if (utProperties != null) {
                            String originUrl = (String) utProperties.get("_pre");
                            intent.removeExtra("ut-map");
                            Uri uriFrom = Uri.parse(originUrl);
                            mergeFptParam(context, uriFrom, intent);
                            addSpmParams(uriFrom, intent);
                        }
                    } else {
                        processSpmTrack(context, intent);
                    }
                }
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }

            // When the tab check did not decide, login is decided from the intent as it is now.
            if (!needLoginByUrl) {
                needLoginByUrl = isNeedLogin(intent);
            }
            try {
                Uri uri = intent.getData();
                boolean popOpen = false;
                if (uri != null) {
                    String host = uri.getHost();
                    String originalUrl = intent.getStringExtra("url");
                    if (originalUrl != null && originalUrl.startsWith("//")) {
                        originalUrl = "https:" + originalUrl;
                    }
                    UniApi.getLogger().d(TAG, "url: " + originalUrl);
                    // A non-empty downgrade URL sends the page to the webview. A counter records
                    // the original host and URL, and both data and url extra are replaced.
                    String demotionUrl = UrlFlagUtils.resolveReverseUnifyUrl(context, intent);
                    if (!TextUtils.isEmpty(demotionUrl)) {
                        JSONObject alarmDimension = new JSONObject();
                        alarmDimension.put("pageName", host);
                        alarmDimension.put("urlString", demotionUrl);
                        AppMonitor.Counter.commit("error_code", "Page_Downgrading", alarmDimension.toJSONString(), 1.0);

                        intent.setData(Uri.parse("zenvelix://act_webview"));
                        intent.putExtra("url", demotionUrl);
                        originalUrl = demotionUrl;
                        host = "act_webview";
                    }

                    // The scheme comes from the data read before any downgrade, while host
                    // reflects a downgrade, so a downgraded zenvelix page still enters this
                    // branch.
                    if (Utils.multiEquals(uri.getScheme(), "zenvelix") && Utils.multiEquals(host, "webview", "act_webview", "weex_view") && originalUrl != null) {
                        Uri originalUri = Uri.parse(originalUrl);
                        // popOpen closes the current activity later, and only when it is an
                        // Activity.
                        popOpen = UrlFlagUtils.isPopBeforeOpen(originalUri)
                                && context instanceof Activity;
                        // The branches are exclusive: a handled unify URL stops further mapping,
                        // and a shop interception ends the navigation.
                        if (UrlUnifyUtils.handleUnifyUrl(context, originalUri, intent)) {
                            //统一路由URL跳转
                        } else if (ShopRouter.shouldInterceptShopUrl(context, originalUrl)) {
                            UniApi.getLogger().d(TAG, "shopRouterIntercept: " + originalUrl);
                            return false;
                        } else {
                            PageType pageType = UrlFlagUtils.getPageType(originalUri);
                            switch (pageType) {
                                case Flutter:
                                    Uri.Builder builder = uri.buildUpon();
                                    if (UrlFlagUtils.isBackgroundTransparent(uri)) {
                                        builder.authority("flutter_transparent");
                                    } else {
                                        builder.authority("flutter_view");
                                    }
                                    intent.setData(builder.build());
                                    break;
                                case WebView:
                                    // 处理h5标题栏透明样式titlebar
                                    applyTransparentTitleBar(originalUri, intent);
                                    // Names the page as "h5$" plus the URL passed through
                                    // stripQueryAndFragment.
                                    intent.putExtra("ActivityName", "h5$" + UrlFlagUtils.stripQueryAndFragment(originalUrl));
                                    if (UrlFlagUtils.isBackgroundTransparent(originalUri)) {
                                        // transparent_webview is one of the two hosts that
                                        // resolveActivity maps to the app's own webview activity.
                                        intent.setData(intent.getData().buildUpon().authority("transparent_webview").build());
                                    }
                                    break;
                                case Weex:
                                    builder = uri.buildUpon();
                                    if (UrlFlagUtils.isBackgroundTransparent(originalUri)) {
                                        builder.authority("weex_transparent");
                                    } else {
                                        builder.authority("weex_view");
                                    }
                                    intent.setData(builder.build());
                                    intent.putExtra("ActivityName", "weex$" + UrlFlagUtils.stripQueryAndFragment(originalUrl));
                                    break;
                                case WangXin:
                                    String to_user = originalUri.getQueryParameter("to_user");
                                    if (!TextUtils.isEmpty(to_user)) {
                                        // to_user is Base64 text whose bytes are decoded as GBK to
                                        // fill sellName.
                                        intent.putExtra("sellName", new String(Base64.decode(to_user, Base64.DEFAULT), Charset.forName("gbk")));
                                    }
                                    intent.setData(Uri.parse("zenvelix://wangxinchat"));
                                    break;
                                case MiniApp:
                                    Bundle extras = new Bundle();
                                    // Once the mini app opens, the Nav navigation is dropped.
                                    // Otherwise the data is left as it was.
                                    if (Triver.openApp(context, originalUri, extras)) {
                                        return false;
                                    }
                                    break;
                                case Wml:
                                    // Picks wml_view when the Weex engine is initialized and
                                    // wml_router otherwise. The query comes from the data URI, not
                                    // from the original URL.
                                    String schemeHost = String.format("zenvelix://%s", WXSDKEngine.isInitialized() ? "wml_view" : "wml_router");
                                    if (!TextUtils.isEmpty(uri.getQuery())) {
                                        schemeHost = schemeHost + "?" + uri.getQuery();
                                    }
                                    uri = Uri.parse(schemeHost);
                                    intent.setData(uri);
                                    String _wml_code = originalUri.getQueryParameter("_wml_code");
                                    // With _wml_code present, the original URL and the code are
                                    // passed on. Without it, orgUrl is passed only in debuggable
                                    // builds with _wml_debug=true.
                                    if (!TextUtils.isEmpty(_wml_code)) {
                                        intent.putExtra("orgUrl", originalUrl);
                                        intent.putExtra("appCode", _wml_code);
                                    } else {
                                        if (Utils.isDebugable(application) && "true".equals(originalUri.getQueryParameter("_wml_debug"))) {
                                            //debug调试模式
                                            intent.putExtra("orgUrl", originalUrl);
                                        }
                                    }
                                    break;
                                case Unknow:
                                    UniApi.getLogger().d(TAG, "unknow url: " + originalUrl);
                                    break;
                            }
                        }
                    } else if (UrlFlagUtils.isFlutterIntent(intent)) {
                        String originalStringUrl = uri.toString();
                        Uri.Builder builder = uri.buildUpon();
                        boolean isTransparent = UrlFlagUtils.isBackgroundTransparent(uri)
                                || intent.getBooleanExtra("_fli_background_transparent", false);
                        if (isTransparent) {
                            builder.authority("flutter_transparent");
                        } else {
                            builder.authority("flutter_view");
                        }
                        intent.setData(builder.build());
                        intent.putExtra("url", originalStringUrl);
                    }
                }

                if (isSkipUserTrack(intent)) {
                    // The flag on the target's data makes the next navigation from that page skip
                    // it in tracking (see the check on the source intent above).
                    intent.setData(intent.getData().buildUpon().appendQueryParameter("_fli_track_skip", "true").build());
                }

                //处理路由跳转到需要登录页面的处理
                if (needLoginByUrl) {
                    // The intent is parked under a fresh random code, and loginReceiver replays it
                    // after a successful login.
                    UniApi.getLogin().loginWithBundleAndRequestCode(true, null, getRandomCode(intent));
                    return false;
                }

                // Checked after login, so a home tab that needs login waits for the login first.
                if (isHomeByUrl) {
                    // Both hookers are skipped, so the redirect is not intercepted again. The
                    // extras, including tab_page, go with it.
                    Nav.from(context).skipHooker().skipPriorHooker().withExtras(intent.getExtras()).toUri("zenvelix://home_main");
                    //结束url打开流程，转而打开首页
                    return false;
                }

                // The current activity closes with no animation when the target opens as a popup.
                if (popOpen) {
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(0, 0);
                }

                //执行自定要处理逻辑
                runPreprocessors(context, intent);
            } catch (Throwable e) {
                // An exception here skips the remaining steps, including login, home redirect and
                // preprocessors, but hook still returns true.
                UniApi.getLogger().e(TAG, e);
            }

            Log.d(TAG, "hook useTime: " + (System.currentTimeMillis() - startTime));
            return true;
        }
    }

    /**
     * Returns false right away when the user is logged in. Otherwise a "needLogin" of "true" or
     * "1" is looked for first in the target activity's metadata "params" JSON, then in the extras,
     * then in the url extra's query. For example, an extra needLogin=1 gives true, while
     * needLogin=yes gives false. Any exception gives false.
     */
    public boolean isNeedLogin(Intent intent) {
        boolean needLogin = false;
        try {
            if (!UniApi.getLogin().isLoggedIn()) {
                boolean needLoginByAct = false;
                boolean needLoginByExtra = false;

                ActivityInfo ai = UrlRouterUtils.findOwnActivityInfo(application, intent, PackageManager.GET_META_DATA);
                if (null != ai && null != ai.metaData) {
                    Bundle bundle = ai.metaData;
                    String params = bundle.getString("params");
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            // If decoding fails, the error is logged and the raw string is parsed.
                            params = URLDecoder.decode(params);
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, params, e);
                        }
                        JSONObject jsonObject = JSON.parseObject(params);
                        if (null != jsonObject && jsonObject.containsKey("needLogin")) {
                            String needLoginS = jsonObject.get("needLogin").toString();
                            if (Utils.multiEquals(needLoginS, "true", "1")) {
                                needLoginByAct = true;
                            }
                        }
                    }
                }

                if (!needLoginByAct) {
                    if (intent.getExtras() != null) {
                        Object needLoginObject = intent.getExtras().get("needLogin");
                        if (needLoginObject != null) {
                            String needLoginS = needLoginObject.toString();
                            needLoginByExtra = Utils.multiEquals(needLoginS, "true", "1");
                        }
                        // The url query is checked only when the extras did not already request
                        // login.
                        if (!needLoginByExtra && intent.hasExtra("url")) {
                            try {
                                Uri wvUri = Uri.parse(intent.getStringExtra("url"));
                                String needLoginP = wvUri.getQueryParameter("needLogin");
                                if (needLoginP != null) {
                                    needLoginByExtra = Utils.multiEquals(needLoginP, "true", "1");
                                }
                            } catch (Exception e) {
                                UniApi.getLogger().e(TAG, e);
                            }
                        }
                    }
                }
                needLogin = needLoginByAct || needLoginByExtra;
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, "hook_catch_login", e);
        }
        return needLogin;
    }

    /**
     * For zenvelix webview/weex routes, only unify URLs that are neither Weex nor H5 are resolved.
     * Any other URL on such a route returns false. The skip flag comes from the _fli_track_skip
     * key in the activity metadata "params".
     */
    public boolean isSkipUserTrack(Intent intent) {

        try {
            // Lookups use a copy, so the intent being routed is never changed here.
            Intent findIntent = new Intent(intent);
            Uri intentData = intent.getData();
            if (intentData != null
                    && "zenvelix".equals(intentData.getScheme())
                    && Utils.multiEquals(intentData.getHost(), "webview", "act_webview", "weex_view", "weex_router")) {
                Uri originalUrl = Uri.parse(intent.getStringExtra("url"));
                boolean isWeexUrl = UrlFlagUtils.isWeexUrl(originalUrl);
                boolean isH5Url = UrlFlagUtils.isWebViewUrl(originalUrl);
                // Only a unify URL that is neither Weex nor H5 is looked up as its own activity.
                // Any other URL on these hosts returns false right away.
                if (UrlFlagUtils.isUnifyUrl(originalUrl) && !isWeexUrl && !isH5Url) {
                    findIntent.setData(originalUrl);
                    findIntent.setPackage(StaticContext.application().getPackageName());
                } else {
                    return false;
                }
            }
            boolean needLoginByAct = false;
            // Without the webview redirect, the lookup uses the intent's own target.
            ActivityInfo ai = UrlRouterUtils.findOwnActivityInfo(application, findIntent, PackageManager.GET_META_DATA);
            if (null != ai && null != ai.metaData) {
                Bundle bundle = ai.metaData;
                String params = bundle.getString("params");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        params = URLDecoder.decode(params);
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, params, e);
                    }
                    JSONObject jsonObject = JSON.parseObject(params);
                    if (null != jsonObject && jsonObject.containsKey("_fli_track_skip")) {
                        String needLoginS = jsonObject.get("_fli_track_skip").toString();
                        if (Utils.multiEquals(needLoginS, "true", "1")) {
                            needLoginByAct = true;
                        }
                    }
                }
            }
            // True only when the activity metadata sets _fli_track_skip to "true" or "1". Errors
            // are logged and give false.
            return needLoginByAct;
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
        return false;
    }

    /**
     * Returns a code from 0 to Integer.MAX_VALUE - 1 and parks the intent under it. The same code
     * drawn twice replaces the earlier intent.
     */
    private int getRandomCode(Intent intent) {
        int code = (int) (Math.random() * Integer.MAX_VALUE);
        pendingIntents.put(code, intent);
        return code;
    }

    /**
     * Passes the query straight to PackageManager.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }

    /**
     * For act_webview and transparent_webview, returns the first candidate whose package is this
     * app and whose class name starts with a prefix chosen by the "ut" switch. It returns null
     * when none match. All other hosts use PackageManager's default resolution.
     */
    @Override
    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags) {
        if (Utils.multiEquals(intent.getData().getHost(), "act_webview", "transparent_webview")) {
            List<ResolveInfo> resolveInfos = queryIntentActivities(pm, intent, flags);
            if (resolveInfos != null) {
                String appPkg = StaticContext.application().getPackageName();
                String entranceTag = GetIt.get(InitSwitchManager.class).isEnabled("ut") ? "mivevan.android" : "com.taobao.trip";
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (TextUtils.equals(resolveInfo.activityInfo.packageName, appPkg)) {
                        if (resolveInfo.activityInfo.name.startsWith(entranceTag)) {
                            return resolveInfo;
                        }
                    }
                }
            }
            return null;
        }
        return pm.resolveActivity(intent, flags);
    }

    /**
     * The main flag is ignored, and resolution is the same as the three-argument overload.
     */
    @Override
    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags, boolean main) {
        return resolveActivity(pm, intent, flags);
    }

}
