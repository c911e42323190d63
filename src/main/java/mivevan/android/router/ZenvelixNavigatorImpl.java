/*
 * Routes the app's page navigation through Nav. The constructor registers this object with Nav as
 * hooker, after-processor, resolver and time monitor, loads every RouterIntentFilter through
 * GetItServiceLoader and sorts them with IntentFilterComparator. hook runs all filters on each
 * outgoing intent, while buildIntentWithExtras runs only the virtual ones to predict a target. A
 * static activity stack, kept by application lifecycle callbacks, is flattened into a page stack;
 * findPage and navigateWithAnim use it to pop back to an open page, otherwise openPage starts a
 * new one. Page events go to registered callbacks, including an internal one that reports to
 * TripUserScenesManager.
 */
package mivevan.android.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;
import com.taobao.android.nav.Nav;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.getit.internal.GetItServiceLoader;
import mivevan.android.logger.Logger;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.router.utils.UrlRouterUtils;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.TripUserScene;
import mivevan.android.userscenes.TripUserSceneNavType;
import mivevan.android.userscenes.TripUserScenePageContainerType;
import mivevan.android.userscenes.TripUserScenesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 * The constructor registers this instance with Nav and adds Application activity callbacks, so
 * each construction adds another set of registrations; the shared stack and counter are static
 * fields.
 */
@AutoService(ZenvelixNavigator.class)
@Singleton
public class ZenvelixNavigatorImpl implements ZenvelixNavigator, Nav.NavHooker, Nav.NavResolver,
        Nav.NavigationTimeMonitor, Nav.NavAfterProcessor {
    /**
     * Read at the start of each method; whenever InstrumentAPI.support accepts that method's id,
     * the local body is skipped and the receiver plus arguments go to surgeon$dispatch, whose
     * return value is cast to the method's return type.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Fetched once, when the class is initialised, and shared by all instances and the inner
     * callbacks.
     */
    static Logger logger = UniApi.getLogger();

    /**
     * Bound to the main looper, so the stack dump always runs on the main thread however
     * scheduleStackDump was reached.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and in creation order: pushed in onActivityCreated and removed in
     * onActivityDestroyed, so the last element is the most recently created activity still alive,
     * not necessarily the one in front.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * Incremented on each onActivityStarted and decremented on each onActivityStopped, so it
     * counts activities between start and stop.
     */
    private static int startedActivityCount = 0;


    /**
     * Each array holds four animation resource ids: afterNavTo passes indices 0 and 1 to
     * Nav.setTransition, and the finish paths pass 2 and 3 to overridePendingTransition.
     * getAnimResources hands out these same arrays, not copies.
     */
    protected static Map<Anim, int[]> transitionAnimations = new HashMap<Anim, int[]>() {{
        //第1和第2个int为打开本页面时的动画；第3和第4个int为关闭本页面的动画。
        put(Anim.none, new int[]{R.anim.no_anim, R.anim.no_anim, R.anim.no_anim, R.anim.no_anim});

        // city_guide is the default used by navigate, tryNavigate and navigateWithRequestCode, and
        // it maps to the same four resources as slide.
        put(Anim.city_guide, new int[]{R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right});
        put(Anim.present, new int[]{R.anim.push_in_down, R.anim.no_anim, R.anim.no_anim, R.anim.push_out_down});
        put(Anim.present_inverse, new int[]{R.anim.push_in_up, R.anim.no_anim, R.anim.no_anim, R.anim.push_out_up});
        put(Anim.push, new int[]{R.anim.push_in_down, R.anim.push_out_up, R.anim.push_in_up, R.anim.push_out_down});
        put(Anim.push_inverse, new int[]{R.anim.push_in_up, R.anim.push_out_down, R.anim.push_in_down, R.anim.push_out_up});
        put(Anim.slide, new int[]{R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right});
        put(Anim.slide_inverse, new int[]{R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left});
        put(Anim.fade, new int[]{R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out});
    }};

    /**
     * Filled and sorted once in the constructor; hook builds its chain from all of them in this
     * order, buildIntentWithExtras only from those whose RouterConfig has virtual set.
     */
    private List<RouterIntentFilter> intentFilters = new ArrayList<>();
    /**
     * Added to under its own lock in registerLifecycleCallbacks; dispatchPageEvent walks a toArray
     * snapshot of it.
     */
    private ArrayList<ZenvelixPageLifecycleCallbacks> pageLifecycleCallbacks = new ArrayList<>();
    /**
     * Volatile; set to the current time at the start of every hook call and also copied into the
     * intent as "_fli_nav_time".
     */
    private volatile long lastNavTime = 0;

    public ZenvelixNavigatorImpl() {
        // Registration makes Nav call hook before a navigation, afterNavTo after building its
        // intent, resolveActivity and queryIntentActivities to find the target, and
        // onTimeConsuming for timing.
        Nav.registerPriorHooker(this, 3);
        Nav.registerAfterProcessor(this);
        Nav.setNavResolver(this);
        Nav.registerNavMonitor(this);

        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            long start = System.currentTimeMillis();
            // Each next() is inside its own try, so a filter that fails to load is logged and
            // skipped while the loop goes on with the remaining ones.
            Iterator iterator = GetItServiceLoader.load(RouterIntentFilter.class).iterator();
            while (iterator.hasNext()) {
                try {
                    RouterIntentFilter filter = (RouterIntentFilter) iterator.next();
                    intentFilters.add(filter);
                } catch (Throwable ex) {
                    logger.e("Nav.ZenvelixNavigator", ex.getMessage(), ex);
                }
            }

            //按顺序执行拦截器
            Collections.sort(intentFilters, new IntentFilterComparator(this));

            // Both helpers receive this instance; the scene manager's switch and debug logger are
            // set once here, before any page callback can fire.
            TripUserScenesManager.getInstance().setEnableUserScene(new ConfigUserSceneSwitch(this));

            TripUserScenesManager.getInstance().setLogger(new UserScenesDebugLogger(this));

            // Logs only the time spent loading and sorting filters, plus the resulting filter
            // order, which is the order hook will run them.
            logger.d("Nav.ZenvelixNavigator", "initTime: " + (System.currentTimeMillis() - start));
            logger.d("Nav.ZenvelixNavigator", "intentFilterList: " + intentFilters.toString());
        } else {
            surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        FileUtil.exists(new File("/data/local/tmp/", ".newNav"));

        // Built-in listener that turns page lifecycle events into TripUserScenesManager triggers;
        // pages whose bundle is null or carries no page sign are skipped by every handler.
        registerLifecycleCallbacks(new ZenvelixPageLifecycleCallbacks() {
            private static transient ISurgeon $surgeonFlag;
            // Page sign of the most recently resumed page; onPaused compares against it to tell
            // going to background from leaving a page.
            String lastSpm = "";
            // Page signs that have resumed at least once; entries are only added, so a sign seen
            // earlier never yields Enter again in onResumed.
            List<String> enteredSpms = new ArrayList<>();

            // Example: the top page A was last resumed, so lastSpm equals A's sign and pausing A
            // reports Background; if another page resumed since, pausing the top page reports
            // Back; pausing a page that is not on top reports Enter.
            @Override
            public void onPaused(ZenvelixPage page) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "3")) {
                    Bundle args = getPageBundle(page);
                    if(args != null) {
                        String pageSign = resolvePageSign(ZenvelixNavigatorImpl.this, args);
                        String url = resolvePageUrl(ZenvelixNavigatorImpl.this, page);
                        if (pageSign != null) {
                            TripUserSceneNavType navType = TripUserSceneNavType.None;
                            // getTopPage rebuilds the whole page stack from the activity stack on
                            // each call, and comparison is by identity.
                            if (page == getTopPage()) {
                                if (pageSign.equals(lastSpm)) {
                                    navType = TripUserSceneNavType.Background;
                                } else {
                                    navType = TripUserSceneNavType.Back;
                                }
                            } else {
                                navType = TripUserSceneNavType.Enter;
                            }

                            TripUserScenesManager.getInstance().
                                    triggerPageDisappear(url, pageSign, page.hashCode(),
                                            navType);
                        }
                    }
                } else {
                    surgeon.surgeon$dispatch("3", new Object[]{this, page});
                }
            }

            // The container type is guessed from the page's simple class name; "Flutter" is tested
            // first, so a name holding both words counts as Flutter, and matching is
            // case-sensitive.
            @Override
            public void onCreated(ZenvelixPage page) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Bundle args = getPageBundle(page);
                    if(args != null) {
                        String pageSign = resolvePageSign(ZenvelixNavigatorImpl.this, args);
                        String url = resolvePageUrl(ZenvelixNavigatorImpl.this, page);

                        if (pageSign != null) {
                            // Native is the fallback for any class name containing neither
                            // "Flutter" nor "Webview".
                            TripUserScenePageContainerType container = TripUserScenePageContainerType.Native;
                            String pageName = page.getClass().getSimpleName();

                            if (pageName.contains("Flutter")) {
                                container = TripUserScenePageContainerType.Flutter;
                            } else if (pageName.contains("Webview")) {
                                container = TripUserScenePageContainerType.H5;
                            }


                            TripUserScenesManager.getInstance()
                                    .triggerPageCreated(url, pageSign, page.hashCode(), args, container);
                        }
                    }
                } else {
                    surgeon.surgeon$dispatch("1", new Object[]{this, page});
                }
            }

            // The URL is resolved before the null check on args; resolvePageUrl handles a null
            // bundle by falling back to the page's own URL.
            @Override
            public void onDestroyed(ZenvelixPage page) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "4")) {
                    Bundle args = getPageBundle(page);

                    String url = resolvePageUrl(ZenvelixNavigatorImpl.this, page);
                    if (args != null) {
                        String pageSign = resolvePageSign(ZenvelixNavigatorImpl.this, args);
                        if (pageSign != null) {
                            TripUserScenesManager.getInstance()
                                    .triggerPageDestroyed(url, pageSign, page.hashCode());
                        }
                    }
                } else {
                    surgeon.surgeon$dispatch("4", new Object[]{this, page});
                }
            }

            // A page sign not yet in enteredSpms reports Enter and is remembered; a known sign
            // reports Back when the page is not on top and Foreground when it is.
            @Override
            public void onResumed(ZenvelixPage page) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    Bundle args = getPageBundle(page);
                    if (args != null) {
                        String pageSign = resolvePageSign(ZenvelixNavigatorImpl.this, args);
                        String url = resolvePageUrl(ZenvelixNavigatorImpl.this, page);
                        // Assigned before the null check, so a page without a sign clears lastSpm
                        // to null.
                        lastSpm = pageSign;
                        if (pageSign != null) {
                            TripUserSceneNavType navType = TripUserSceneNavType.None;
                            if (!enteredSpms.contains(pageSign)) {
                                navType = TripUserSceneNavType.Enter;
                                enteredSpms.add(pageSign);
                            } else {
                                if (getTopPage() != page) {
                                    navType = TripUserSceneNavType.Back;
                                } else {
                                    navType = TripUserSceneNavType.Foreground;
                                }
                            }

                            // The scene's spm is filled from the page only when still unset, so
                            // the first value recorded for a scene is kept.
                            TripUserScene scene = TripUserScenesManager.getInstance().findScene(url, pageSign, page.hashCode());
                            if (scene != null) {
                                if (scene.getSpm() == null) {
                                    scene.setSpm(page.getPageSpmCnt());
                                }
                            }

                            TripUserScenesManager.getInstance()
                                    .triggerPageAppear(url, pageSign, page.hashCode(), navType);
                        }

                    }
                } else {
                    surgeon.surgeon$dispatch("2", new Object[]{this, page});
                }
            }
        });

        // Registered on the Application so every activity of the process feeds the static activity
        // stack, not only pages opened through this navigator.
        StaticContext.application().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    // Pushed before dispatching "created", so listeners that call getTopPage
                    // already see the new activity in the page stack.
                    activityStack.push(activity);
                    dispatchActivityEvent("created", activity);
                } else {
                    surgeon.surgeon$dispatch("1", new Object[]{this, activity, bundle});
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "7")) {
                    // Removed by identity wherever it sits, since activities are not always
                    // destroyed in reverse creation order.
                    activityStack.remove(activity);
                    dispatchActivityEvent("destroyed", activity);
                    scheduleStackDump();
                } else {
                    surgeon.surgeon$dispatch("7", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "4")) {
                    dispatchActivityEvent("paused", activity);
                } else {
                    surgeon.surgeon$dispatch("4", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "3")) {
                    dispatchActivityEvent("resumed", activity);
                } else {
                    surgeon.surgeon$dispatch("3", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    // Started and stopped callbacks pair per activity, so the counter drops back
                    // by one for each activity that stops.
                    startedActivityCount++;
                } else {
                    surgeon.surgeon$dispatch("2", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "5")) {
                    // Decremented without a lower bound check; it goes below zero only if stops
                    // arrive without matching starts.
                    startedActivityCount--;
                } else {
                    surgeon.surgeon$dispatch("5", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                ISurgeon surgeon = $surgeonFlag;
                // Saving instance state has no local behaviour; only a supported dispatch id does
                // anything here.
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, activity, bundle});
                }
            }
        });
    }

    /**
     * Returns null for a null page; otherwise the page's own params, falling back to the launching
     * intent's extras when the page is an Activity and has no params.
     */
    private Bundle getPageBundle(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            Bundle pageParams = null;
            if (page != null) {
                pageParams = page.getPageParams();
                if (pageParams == null && page instanceof Activity) {
                    Activity activity = (Activity) page;
                    if (activity.getIntent() != null) {
                        pageParams = activity.getIntent().getExtras();
                    }
                }
            }
            return pageParams;
        }
        return (Bundle) surgeon.surgeon$dispatch("1", new Object[]{this, page});
    }

    /**
     * Shared by every opening path; returns false for a null context or empty URL, otherwise
     * whatever Nav.toUri reports.
     */
    private boolean openPage(Context context, String url, Bundle extras, Anim anim, int reqCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "18")) {
            if (context == null || TextUtils.isEmpty(url)) {
                return false;
            }
            String plusUrl = url.trim();

            if (plusUrl.startsWith("//")) {
                plusUrl = "https:" + plusUrl;
            }
            try {
                Uri uri = Uri.parse(plusUrl);
                if (TextUtils.isEmpty(uri.getScheme())) {
                    plusUrl = "page://"+plusUrl;
                }
            } catch (Exception e) {
            }

            // The animation name is carried as an extra so afterNavTo can pick the transition for
            // the intent Nav builds.
            if (anim != null) {
                if (extras == null) {//extras不能为null
                    extras = new Bundle();
                }
                extras.putString(PARAM_ANIM_TYPE, anim.name());
            }
            Nav nav = Nav.from(context);
            // navigateForResult passes -1, so only navigateWithRequestCode and
            // navigateWithAnimAndRequestCode with a non-negative code reach this branch, and only
            // from an Activity context.
            if (reqCode >= 0 && context instanceof Activity) {
                nav.forResult(reqCode);
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt("_fli_request_code", reqCode);
            }

            // extras may still be null here when neither an animation nor a request code was
            // given.
            return nav.withExtras(extras).toUri(plusUrl);
        }
        return (Boolean) surgeon.surgeon$dispatch("18", new Object[]{this, context, url, extras, anim, reqCode});
    }

    /**
     * Static and taking the navigator explicitly so the anonymous callback can call it through
     * ZenvelixNavigatorImpl.this.
     */
    static String resolvePageUrl(ZenvelixNavigatorImpl zenvelixNavigatorImpl, ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            Bundle args = zenvelixNavigatorImpl.getPageBundle(page);
            String url = null;
            if (args != null) {
                try {
                    // Flutter pages keep their real link as a JSON string under
                    // "__flutter_arguments__" inside the "url_param" map; a wrong type or bad JSON
                    // is caught and logged, leaving url null.
                    if (args.containsKey("url_param")
                            && ((Map) args.get("url_param")).containsKey("__flutter_arguments__")) {
                        url = JSON.parseObject((String) ((Map) args.get("url_param")).get("__flutter_arguments__"))
                                .getString("url");
                    }
                } catch (Throwable t) {
                    UniApi.getLogger().e("UserScence", t);
                }
            }

            // Second choice is the page's own URL; if that is also empty the bundle's plain "url"
            // entry is used, so the result can still be null.
            if (TextUtils.isEmpty(url)) {
                url = page.getPageUrl();
            }

            // Reached with a non-null args only; a null bundle skips this last fallback.
            if (TextUtils.isEmpty(url) && args != null) {
                url = args.getString("url");
            }
            return url;
        }
        return (String) surgeon.surgeon$dispatch("3", new Object[]{zenvelixNavigatorImpl, page});
    }

    /**
     * Callers check args for null first; this method reads it directly.
     */
    static String resolvePageSign(ZenvelixNavigatorImpl zenvelixNavigatorImpl, Bundle args) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // "_fli_page_sign" is the extra that hook writes from triggerNavStart, so pages opened
            // through this navigator normally carry their sign here.
            String pageSign = args.getString("_fli_page_sign");
            if (TextUtils.isEmpty(pageSign)) {
                try {
                    if (args.containsKey("url_param")
                            && ((Map) args.get("url_param")).containsKey("__flutter_arguments__")) {
                        pageSign = JSON.parseObject((String) ((Map) args.get("url_param")).get("__flutter_arguments__"))
                                .getString("_fli_page_sign");
                    }
                } catch (Throwable t) {
                    UniApi.getLogger().e("UserScence", t);
                }
            }
            return pageSign;
        }
        return (String) surgeon.surgeon$dispatch("2", new Object[]{zenvelixNavigatorImpl, args});
    }

    public void scheduleStackDump() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }

        // 仅在调试或开启printLog时打印页面栈
        boolean debugging = EnvironUtils.isDebuggable() || Boolean.parseBoolean(UniApi.getEnvironment().get("printLog"));
        // With neither a debuggable build nor printLog set to "true", no dump is ever scheduled.
        if (!debugging) {
            return;
        }
        // Handler.hasCallbacks exists only from Android Q, so earlier versions keep pending dumps
        // and a burst of events posts one dump per call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mainHandler.hasCallbacks(stackDumpTask)) {
                mainHandler.removeCallbacks(stackDumpTask);
            }
        }

        // The one second delay lets a series of lifecycle events settle, so on Q and later a burst
        // produces a single dump of the final stack.
        mainHandler.postDelayed(stackDumpTask, 1000);
    }

    /**
     * Prints the flattened page stack bottom to top, one line per page with host activity,
     * normalized URL and spm, between two separator lines.
     */
    private Runnable stackDumpTask = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }

            StringBuilder sb = new StringBuilder(
                    "--------------------------------\n"
            );
            for (ZenvelixPage page : getPageStack()) {
                sb.append(page.getHostActivity().toString());
                sb.append("  $  ");
                sb.append(RouterUtils.normalizeUrl(page.getPageUrl()));
                sb.append("  $  ");
                sb.append(page.getPageSpmCnt());
                sb.append("\n");
            }
            sb.append("--------------------------------\n");
            UniApi.getLogger().d("Nav.RunningPageStack", sb.toString());
        }
    };

    /**
     * Extra key carrying an Anim constant's name; openPage writes it, afterNavTo reads it and
     * removes it when the name is not an Anim constant.
     */
    protected static final String PARAM_ANIM_TYPE = "_fli_anim_type";

    /**
     * @return url指向的页面是否能正常打开
     */
    @Override
    public boolean navigate(Context context, String url, Bundle params) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "19")) {
            // Returns true whenever the URL is already open and gets popped back to; otherwise the
            // result of opening a new page.
            return navigateAnimated(context, url, params, Anim.city_guide);
        }
        return (Boolean) surgeon.surgeon$dispatch("19", new Object[]{this, context, url, params});
    }

    /**
     * 根据_fli_anim_type参数设置转场动画，未指定或无效时禁用转场动画。
     * h5页面的动画类型从其url参数中读取。
     */
    @Override
    public boolean afterNavTo(Nav nav, Intent intent) {
        // Returns true on every local path, and any exception here only disables the transition.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "25")) {
            try {
                if (nav.getContext() instanceof Activity) {
                    String type = null;
                    // For web view links the animation can also come from the real page URL's
                    // query, for example "?_fli_anim_type=fade" becomes the extra "fade", leading
                    // to alpha_in and alpha_out; a query value overrides an extra already set.
                    if (RouterUtils.isWebViewUrl(intent.getDataString())) {
                        String navUrl = intent.getStringExtra("url");
                        String urlType = Uri.parse(navUrl).getQueryParameter(PARAM_ANIM_TYPE);
                        if (!TextUtils.isEmpty(urlType)) {
                            intent.putExtra(PARAM_ANIM_TYPE, urlType);
                        }
                    }

                    // Read after the query copy, so a web view query value wins over one written
                    // by openPage.
                    type = intent.getStringExtra(PARAM_ANIM_TYPE);


                    if (!TextUtils.isEmpty(type)) {
                        try {
                            Anim anim = Anim.valueOf(type);
                            if (transitionAnimations.containsKey(anim)) {
                                int[] array = transitionAnimations.get(anim);
                                Nav.setTransition(array[0], array[1]);
                            } else {// 未配置的动画，禁用转场动画。
                                nav.disableTransition();
                            }
                        } catch (IllegalArgumentException e) {
                            // Anim.valueOf throws IllegalArgumentException for a name that is not
                            // a constant, for example "zoom"; the extra is dropped so the target
                            // page does not see it.
                            intent.removeExtra(PARAM_ANIM_TYPE);//Anim中不存在的类型，从intent中移除
                            nav.disableTransition();
                        }
                    } else {
                        nav.disableTransition();
                    }
                }
            } catch (Exception e) {
                logger.e("afterNavTo", e.getMessage(), e);
                nav.disableTransition();
            }
            return true;
        }
        return (Boolean) surgeon.surgeon$dispatch("25", new Object[]{this, nav, intent});
    }

    /**
     * 最终调用Activity的finish方法
     */
    @Override
    public void navigateWithAnim(Context context, String url, Bundle params, Anim anim) {
        // Pops back to an already open page; an empty URL only dismisses a dialog or finishes the
        // current activity, and the log tag reflects this "popToBack" use.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "23")) {
            if (context == null) return;
            logger.d("Nav.ZenvelixNavigator", "popToBack: " + url);

            //有dialog的时候，先关dialog
            if (context instanceof FragmentActivity) {
                // Only a DialogFragment tagged "dialog" is dismissed; when the URL is empty that
                // dismissal is the whole action and the activity stays open.
                androidx.fragment.app.Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
                if (fragment instanceof androidx.fragment.app.DialogFragment) {
                    ((androidx.fragment.app.DialogFragment) fragment).dismiss();
                    if (TextUtils.isEmpty(url)) {
                        return;//直接返回
                    }
                }
            }


            // Finishing uses the closing pair, indices 2 and 3, of the animation; a finishing
            // activity is left alone.
            if (TextUtils.isEmpty(url)) {
                // 关闭当前页面
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    Activity activity = (Activity) context;
                    activity.finish();
                    if (anim != null && transitionAnimations.containsKey(anim)) {
                        int[] array = transitionAnimations.get(anim);
                        activity.overridePendingTransition(array[2], array[3]);
                    }
                }
                return;
            }

            // 获取正常URL，并判断是否为h5
            Intent intent = buildIntent(RouterUtils.normalizeUrl(url));
            // The link is first run through the virtual filters so the comparison uses the same
            // rewritten target a real navigation would reach.
            boolean isWebUrl = RouterUtils.isWebViewUrl(intent.getDataString());

            // 获取activity的正常url 和 class name
            String activityClazz = null;

            // Web view links compare by the real page URL in the "url" extra; other links compare
            // by the intent data and also resolve an activity class name.
            if (isWebUrl) {
                String originUrl = intent.getStringExtra("url");
                // For the two Flutter hosts, a real URL on either listed CDN host is rebuilt from
                // the intent data with query cleared, fragment emptied and path replaced by its
                // flutter_path parameter, matching how findPage rebuilds such links.
                if (StringUtils.equalsAny(intent.getData().getHost(), "flutter_view", "flutter_transparent")) {
                    Uri oriUri = Uri.parse(originUrl);
                    if (StringUtils.equalsAny(oriUri.getHost(), "cdn.travelapp.example", "icdn.travelapp.example")) {
                        String flutterPath = oriUri.getQueryParameter("flutter_path");
                        url = intent.getData().buildUpon().clearQuery().fragment("").path(flutterPath).toString();
                    } else {
                        url = RouterUtils.normalizeUrl(originUrl);
                    }
                } else {
                    url = RouterUtils.normalizeUrl(originUrl);
                }
            } else {
                url = intent.getDataString();
                activityClazz = UrlRouterUtils.getActivityClassName(url);
            }


            // 特殊处理首页HomeActivity的情况
            if ("com.taobao.trip.home.HomeActivity".equals(activityClazz)) {
                // The home activity is never popped to; instead the top activity navigates to the
                // home link with the given params.
                Nav.from(activityStack.peek()).
                        withExtras(params).
                        toUri("zenvelix://home_main");
                return;
            }

            // 开始关页面，从上往下
            Object[] activityArr = activityStack.toArray();
            // Walks from the top down and stops before index 0, so the bottom activity is never
            // finished or reset here; reaching the home activity also ends the walk.
            for (int i = activityArr.length - 1; i > 0; i--) {
                Activity activity = (Activity) activityArr[i];
                // Nothing at or below the home activity is closed.
                if ("com.taobao.trip.home.HomeActivity".equals(activity.getClass().getName())) {
                    break;
                }
                if (activity instanceof ZenvelixPageGroup) {
                    // A copy is walked because pop may change the group's own stack during the
                    // loop.
                    Stack<ZenvelixPage> aliasStack = new Stack();
                    aliasStack.addAll(((ZenvelixPageGroup) activity).getPageStack());
                    // Starting the list iterator at size and moving backwards visits pages from
                    // the top of the group down.
                    ListIterator<ZenvelixPage> iterator = aliasStack.listIterator(aliasStack.size());
                    while (iterator.hasPrevious()) {
                        ZenvelixPage aliasPage = iterator.previous();
                        // The first matching page gets the params through onGotoDataReset and the
                        // method returns, so pages above it have already been popped and pages
                        // below stay.
                        if (TextUtils.equals(url, RouterUtils.normalizeUrl(aliasPage.getPageUrl()))) {
                            aliasPage.onGotoDataReset(params);
                            return;
                        }
                        // Each non-matching page is popped with the params converted to a JSON
                        // object and the same animation.
                        aliasPage.pop(ConvertUtils.toJsonObject(params), anim);
                    }
                } else if (activity instanceof ZenvelixPage) {
                    // A single-page activity is matched by its normalized URL in the same way as
                    // pages inside a group.
                    ZenvelixPage page = (ZenvelixPage) activity;
                    if (TextUtils.equals(url, RouterUtils.normalizeUrl(page.getPageUrl()))) {
                        page.onGotoDataReset(params);
                        return;
                    }
                    page.pop(ConvertUtils.toJsonObject(params), anim);
                } else {
                    //不是FliggyPage情况的处理 包括h5
                    if (activity.getClass().getName().equals(activityClazz)) {
                        // 老的native容器页面通过OnGotoDataReset重置数据
                        if (activity instanceof OnGotoDataReset) {
                            ((OnGotoDataReset) activity).onGotoDataReset(params);
                        }

                        return;
                    }
                    // Other activities are matched only by class name, and only when the link
                    // resolved a class; web view links leave activityClazz null, so such
                    // activities are finished.
                    if (!activity.isFinishing()) {
                        activity.finish();
                        if (anim != null && transitionAnimations.containsKey(anim)) {
                            int[] array = transitionAnimations.get(anim);
                            activity.overridePendingTransition(array[2], array[3]);
                        }
                    }
                }
            }
            return;
        }
        surgeon.surgeon$dispatch("23", new Object[]{this, context, url, params, anim});
    }

    @Override
    public boolean navigateForResult(Context context, String url, Bundle params, Anim anim) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            // -1 means no request code, so openPage never asks Nav for a result on this path.
            return openPage(context, url, params, anim, -1);
        }
        return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this, context, url, params, anim});
    }

    @Override
    public Intent buildIntentWithExtras(String url, Bundle extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "30")) {

            // The application context is used, so filters run here without any activity.
            Context context = StaticContext.context();
            Intent intent;
            ISurgeon innerSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(innerSurgeon, "31")) {
                // The package is pinned to this app so the intent can only resolve to this app's
                // components.
                intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setPackage(StaticContext.context().getPackageName());

                if (extras != null) {
                    intent.putExtras(extras);
                }

                //构造filter chain，只使用virtual的filter

                RouterChain filterChain = new RouterChain();
                // Only filters marked virtual join this chain, in the sorted order kept in
                // intentFilters.
                for (int i = 0; i < intentFilters.size(); i++) {
                    RouterIntentFilter filter = intentFilters.get(i);
                    RouterConfig config = filter.getClass().getAnnotation(RouterConfig.class);
                    if (config.virtual()) {
                        filterChain.addFilter(filter);
                    }
                }

                // proceed's result is ignored; the caller gets the intent as the virtual filters
                // left it, data and extras possibly rewritten.
                filterChain.proceed(context, intent);
            } else {
                intent = (Intent) innerSurgeon.surgeon$dispatch("31", new Object[]{this, context, url, extras});
            }

            return intent;
        }

        return (Intent) surgeon.surgeon$dispatch("30", new Object[]{this, url, extras});
    }

    @Override
    public boolean tryNavigate(Context context, String url, Bundle params) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            // Always opens a new page with the default animation; unlike navigate it never checks
            // findPage first.
            return navigateForResult(context, url, params, Anim.city_guide);
        }
        return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, context, url, params});
    }

    @Override
    public int[] getAnimResources(Anim anim) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            // Returns null for an Anim without an entry, and the stored array itself for one with
            // an entry, so changing it changes later transitions too.
            return transitionAnimations.get(anim);
        }
        return (int[]) surgeon.surgeon$dispatch("8", new Object[]{this, anim});
    }

    @Override
    public boolean findPage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "13")) {
            boolean found = false;
            // An empty URL is reported as not found without building an intent.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = buildIntent(RouterUtils.normalizeUrl(url));
                boolean isWebUrl = RouterUtils.isWebViewUrl(intent.getDataString());
                String activityClazz = null;
                // Web view links are compared by their real page URL; links on the two listed CDN
                // hosts are rebuilt to their Flutter path the same way navigateWithAnim does.
                if (isWebUrl) {
                    url = intent.getStringExtra("url");
                    // A web page link without a url extra (no extras handed in) names no open page.
                    if (url == null) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    if (StringUtils.equalsAny(uri.getHost(), "cdn.travelapp.example", "icdn.travelapp.example")) {
                        String flutterPath = uri.getQueryParameter("flutter_path");
                        url = intent.getData().buildUpon().clearQuery().fragment("").path(flutterPath).toString();
                    }
                } else {
                    // Native links are normalized and also mapped to an activity class name, used
                    // for activities that are neither pages nor groups.
                    url = RouterUtils.normalizeUrl(intent.getDataString());
                    activityClazz = UrlRouterUtils.getActivityClassName(url);
                }

                // Unlike navigateWithAnim, this scan covers every activity including the bottom
                // one, going from bottom to top.
                for (Activity activity : activityStack) {
                    if (activity instanceof ZenvelixPageGroup) {
                        List<ZenvelixPage> pageStack = ((ZenvelixPageGroup) activity).getPageStack();
                        for (ZenvelixPage page : pageStack) {
                            // This break leaves only the inner page loop; the outer scan continues
                            // but found stays true.
                            if (TextUtils.equals(url, RouterUtils.normalizeUrl(page.getPageUrl()))) {
                                found = true;
                                break;
                            }
                        }
                    } else if (activity instanceof ZenvelixPage) {
                        ZenvelixPage page = (ZenvelixPage) activity;
                        if (TextUtils.equals(url, RouterUtils.normalizeUrl(page.getPageUrl()))) {
                            found = true;
                            break;
                        }
                    } else if (activity.getClass().getName().equals(activityClazz)) {
                        found = true;
                        break;
                    }
                }
            }

            logger.d("Nav.ZenvelixNavigator", String.format("findPage: %b, %s", found, url));
            return found;
        }
        return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, url});
    }

    @Override
    public void closeAllPages(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "21")) {
            // With a null URL this only dismisses a tagged dialog or finishes the context's
            // activity; no stack walk happens.
            navigateWithAnim(context, null, null, null);
        } else {
            surgeon.surgeon$dispatch("21", new Object[]{this, context});
        }
    }

    @Override
    public Intent buildIntent(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "29")) {
            // Same as buildIntentWithExtras with no extras, so only virtual filters run.
            return buildIntentWithExtras(url, null);
        }
        return (Intent) surgeon.surgeon$dispatch("29", new Object[]{this, url});
    }

    @Override
    public boolean hook(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "24")) {
            long start = System.currentTimeMillis();
            // Stamped on the intent so the target page can read when navigation started.
            lastNavTime = System.currentTimeMillis();
            intent.putExtra("_fli_nav_time", lastNavTime);

            // Every loaded filter joins the chain in comparator order; a filter can stop the
            // navigation by making proceed return false.
            RouterChain filterChain = new RouterChain();
            for (int i = 0; i < intentFilters.size(); i++) {
                filterChain.addFilter(intentFilters.get(i));
            }

            String oldUrl = intent.getDataString();
            // The URL is captured before the chain so the scene manager receives both the original
            // and the rewritten target.
            boolean ret = filterChain.proceed(context, intent);

            Log.d("Nav.ZenvelixNavigator", "nav hook useTime: " + (System.currentTimeMillis() - start));

            // Scene tracking and the page sign happen only for navigations the filter chain let
            // through.
            if (ret) {
                String newUrl = intent.getDataString();

                // 特殊处理H5，优先使用url参数
                if (intent.hasExtra("url")) {
                    // Web view pages carry their real address in the "url" extra, which takes
                    // precedence over the intent data.
                    newUrl = intent.getStringExtra("url");
                }

                // The sign returned here is stored as "_fli_page_sign", which resolvePageSign
                // reads back from the opened page's bundle.
                String pageSign = TripUserScenesManager.getInstance().triggerNavStart(
                        oldUrl,
                        newUrl,
                        intent.getStringExtra("spm")
                );

                if (!TextUtils.isEmpty(pageSign)) {
                    intent.putExtra("_fli_page_sign", pageSign);
                }
            }
            return ret;
        }
        return (Boolean) surgeon.surgeon$dispatch("24", new Object[]{this, context, intent});
    }

    @Override
    public void onTimeConsuming(Context context, String clzName, int phase, long cost, long navTimeConsume, long middleWaresTimeConsume) {
        ISurgeon surgeon = $surgeonFlag;
        // No local behaviour; timing reports are only forwarded when a dispatch id is supported.
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, clzName, phase, cost, navTimeConsume, middleWaresTimeConsume});
        }
    }


    /**
     * For a page group, only its top page gets the event. An empty group whose name contains
     * "Flutter" is cast to ZenvelixPage itself. Activities that are neither a group nor a page are
     * ignored.
     */
    void dispatchActivityEvent(String eventType, Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "35")) {
            if (activity instanceof ZenvelixPageGroup) {

                Stack<ZenvelixPage> pageStack = ((ZenvelixPageGroup) activity).getPageStack();
                if (pageStack != null && !pageStack.isEmpty()) {
                    // Only the group's top page receives the event; pages below it in the same
                    // group get nothing from the activity lifecycle.
                    ZenvelixPage page = pageStack.peek();
                    dispatchPageEvent(eventType, page);
                } else {
                    // A cast failure here is not caught, so an empty group named with "Flutter"
                    // must also implement ZenvelixPage.
                    String activityName = activity.getClass().getSimpleName();
                    if (activityName.contains("Flutter")) {
                        ZenvelixPage flutterPage = (ZenvelixPage) activity;
                        dispatchPageEvent(eventType, flutterPage);
                    }
                }
            } else if (activity instanceof ZenvelixPage) {
                ZenvelixPage singlePage = (ZenvelixPage) activity;
                dispatchPageEvent(eventType, singlePage);
            }
        } else {
            surgeon.surgeon$dispatch("35", new Object[]{this, eventType, activity});
        }
    }

    void dispatchPageEvent(String eventType, ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "36")) {
            // Logs every event with normalized URL and spm before notifying listeners.
            UniApi.getLogger().d("Nav.ZenvelixPageLifecycle", String.format("%s  $  %s  $ %s", eventType, RouterUtils.normalizeUrl(page.getPageUrl()), page.getPageSpmCnt()));
            //fire to registered callbacks
            Object[] callbacks = pageLifecycleCallbacks.toArray();
            // Callbacks are invoked in registration order, the built-in scene listener first.
            if (callbacks != null) {
                for (int i = 0; i < callbacks.length; i++) {
                    // Only the four listed event names reach listeners; any other string is logged
                    // and ignored.
                    switch (eventType) {
                        case "created":
                            ((ZenvelixPageLifecycleCallbacks) callbacks[i]).onCreated(page);
                            break;
                        case "paused":
                            ((ZenvelixPageLifecycleCallbacks) callbacks[i]).onPaused(page);
                            break;
                        case "resumed":
                            ((ZenvelixPageLifecycleCallbacks) callbacks[i]).onResumed(page);
                            break;
                        case "destroyed":
                            ((ZenvelixPageLifecycleCallbacks) callbacks[i]).onDestroyed(page);
                            break;
                    }
                }
            }
            // Each page event, including ones that reach no listener, also reschedules the stack
            // dump.
            scheduleStackDump();
        } else {
            surgeon.surgeon$dispatch("36", new Object[]{this, eventType, page});
        }
    }

    /**
     * Flattens the activity stack bottom-to-top into pages. An empty group stands for itself, so
     * it must also be a ZenvelixPage.
     */
    public Stack<ZenvelixPage> getPageStack() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            Stack<ZenvelixPage> result = new Stack<>();
            // The array copy lets the loop run even if the static stack changes while pages are
            // being read.
            for (Activity activity : activityStack.toArray(new Activity[0])) {
                if (activity instanceof ZenvelixPageGroup) {
                    Stack<ZenvelixPage> stack = ((ZenvelixPageGroup) activity).getPageStack();
                    // The group's page stack is read without a null check, unlike
                    // dispatchActivityEvent.
                    if (stack.isEmpty()) {
                        result.push((ZenvelixPage) activity);
                    } else {
                        result.addAll(stack);
                    }
                } else if (activity instanceof ZenvelixPage) {
                    result.push((ZenvelixPage) activity);
                }
            }
            return result;
        }
        return (Stack<ZenvelixPage>) surgeon.surgeon$dispatch("11", new Object[]{this});
    }

    public ZenvelixPage getTopPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            // Rebuilt from the activity stack on each call; returns null when no activity is a
            // page or group.
            Stack<ZenvelixPage> stack = getPageStack();
            if (!stack.isEmpty()) {
                return stack.peek();
            }
            return null;
        }
        return (ZenvelixPage) surgeon.surgeon$dispatch("10", new Object[]{this});
    }

    @Override
    public void registerLifecycleCallbacks(ZenvelixPageLifecycleCallbacks callbacks) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "33")) {
            // No duplicate check, so registering the same listener twice makes it receive each
            // event twice.
            synchronized (pageLifecycleCallbacks) {
                pageLifecycleCallbacks.add(callbacks);
            }
        } else {
            surgeon.surgeon$dispatch("33", new Object[]{this, callbacks});
        }
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "26")) {
            // Plain PackageManager query; resolveActivity calls it for the transparent web view
            // hosts.
            return pm.queryIntentActivities(intent, flags);
        }
        return (List<ResolveInfo>) surgeon.surgeon$dispatch("26", new Object[]{this, pm, intent, flags});
    }

    @Override
    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "27")) {
            try {
                // A missing data URI makes getHost throw, which the catch below turns into a null
                // result.
                Uri uri = intent.getData();
                // 透明h5的处理
                if (StringUtils.equalsAny(uri.getHost(), "act_webview", "transparent_webview")) {
                    List<ResolveInfo> intentActivities = queryIntentActivities(pm, intent, flags);
                    if (intentActivities != null) {
                        String pkName = StaticContext.context().getPackageName();
                        for (ResolveInfo resolve : intentActivities) {
                            // Matches are taken in the order the query returns them, so the first
                            // qualifying activity wins.
                            if (TextUtils.equals(resolve.activityInfo.packageName, pkName) && resolve.activityInfo.name.startsWith("mivevan.android")) {
                                return resolve;//找到匹配的activity
                            }
                        }
                    }
                    return null;
                } else {
                    // Any other host uses PackageManager's normal resolution.
                    return pm.resolveActivity(intent, flags);
                }
            } catch (Exception ex) {
                // Failures are logged and turned into a null result.
                logger.e("Nav.ZenvelixNavigator", ex.getMessage(), ex);
                return null;
            }
        }
        return (ResolveInfo) surgeon.surgeon$dispatch("27", new Object[]{this, pm, intent, flags});
    }

    @Override
    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags, boolean defaultToPreferred) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "28")) {
            // defaultToPreferred is dropped; resolution is the same as the three-argument version.
            return resolveActivity(pm, intent, flags);
        }
        return (ResolveInfo) surgeon.surgeon$dispatch("28", new Object[]{this, pm, intent, flags, defaultToPreferred});
    }

    @Override
    public boolean navigateWithRequestCode(Context context, String url, Bundle params, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "16")) {
            // Unlike navigate, this never checks findPage, so it always opens a new page with the
            // default animation and the given code.
            return navigateWithAnimAndRequestCode(context, url, params, Anim.city_guide, requestCode);
        }
        return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, context, url, params, requestCode});
    }

    @Override
    public boolean openPage(Context context, String url, Bundle extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "22")) {
            // The public three-argument form goes through navigate, so it may pop back to an open
            // page instead of opening one.
            return navigate(context, url, extras);
        }
        return (Boolean) surgeon.surgeon$dispatch("22", new Object[]{this, context, url, extras});
    }

    @Override
    public boolean navigateWithAnimAndRequestCode(Context context, String url, Bundle params, Anim anim, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "17")) {
            // The request code reaches openPage unchanged, so a negative value opens the page
            // without asking for a result.
            return openPage(context, url, params, anim, requestCode);
        }
        return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this, context, url, params, anim, requestCode});
    }

    @Override
    public boolean navigateAnimated(Context context, String url, Bundle params, Anim anim) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "20")) {
            //如果url是H5， 则转化为真实的H5url，用于 判断是否buildIntent是否已经存在。
            if (RouterUtils.isWebViewUrl(url) && params != null) {
                String data = params.getString("url");
                if (!TextUtils.isEmpty(data)) {
                    url = data;
                }
            }

            // An already open page is popped back to and always reported as true, whatever the pop
            // did.
            if (findPage(url)) {
                logger.d("Nav.ZenvelixNavigator", "gotoPage: popToBack=" + url);
                navigateWithAnim(context, url, params, anim);
                return true;
            } else {
                logger.d("Nav.ZenvelixNavigator", "gotoPage: openPage=" + url);
                // Otherwise a new page is opened, and the result of that attempt is returned.
                return navigateForResult(context, url, params, anim);
            }
        }
        return (Boolean) surgeon.surgeon$dispatch("20", new Object[]{this, context, url, params, anim});
    }

    @Override
    public PageType getPageType(Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            // Page type comes only from the URI, through UrlFlagUtils.
            return UrlFlagUtils.getPageType(uri);
        }
        return (PageType) surgeon.surgeon$dispatch("9", new Object[]{this, uri});
    }

    @Override
    public void onNavException(Context context, String url, Exception exception, boolean isSchedule) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            //对于无法建立路由的页面统一上抛
            if(exception != null && TextUtils.equals("Nav Url is not valid", exception.getMessage())) return;
            // An exception whose message is exactly "Nav Url is not valid" returns before this, so
            // such failures are neither logged nor tracked.
            try {
                logger.e("Nav.ZenvelixNavigator", String.format("onNavException: %s, %s", url, exception.getMessage()));
                // errorMsg holds the URL without query and fragment, and originalUrl the full URL.
                HashMap<String, String> args = new HashMap<>();
                args.put("code", "page_not_found");
                args.put("biz", "router");
                args.put("errorMsg", UrlFlagUtils.stripQueryAndFragment(url));
                args.put("extraMsg", exception.getMessage());
                args.put("originalUrl", url);
                // _pre names the page navigated from: a group's top page, a page's URL, an
                // activity's intent data, or else the top of the page stack.
                if (context instanceof ZenvelixPageGroup) {
                    TrackUrlParams top = ((ZenvelixPageGroup) context).getPageStack().peek();
                    if (top != null) {
                        args.put("_pre", top.getPageUrl());
                    }
                } else if (context instanceof ZenvelixPage) {
                    args.put("_pre", ((ZenvelixPage) context).getPageUrl());
                } else if (context instanceof Activity) {
                    // A plain activity's previous location is the data string of the intent that
                    // started it.
                    args.put("_pre", ((Activity) context).getIntent().getDataString());
                } else {
                    // A non-activity context falls back to the current top page; with no page,
                    // _pre is left out.
                    TrackUrlParams top = getTopPage();
                    if (top != null) {
                        args.put("_pre", top.getPageUrl());
                    }
                }
                // Any failure while building or sending the report is caught and logged, so
                // onNavException itself does not throw.
                UniApi.getUserTracker().trackCommitEvent("fz_alarm_report", null, args);
            } catch (Throwable expt) {
                logger.e("Nav.ZenvelixNavigator", expt.getMessage(), expt);
            }
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this, context, url, exception, Boolean.valueOf(isSchedule)});
        }
    }
}
