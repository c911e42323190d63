/*
 * Runs once during app startup, after the task named in its require attribute, to prepare the
 * web-container layer. It clears stale cache directories, warms up the config, preload, resource
 * and request singletons, and registers itself for activity lifecycle and login events. Lifecycle
 * callbacks pass each page's spm value to the resource manager and page enter/leave to the JS
 * runtime, while login and logout refresh preload data, clear the server-rendered cache and update
 * web cookies. A screenshot listener forwards each new screenshot to the top web page as an event,
 * and when the user-agent meta-data is "LX", session cookies are fetched and written into the web
 * cookie store.
 */
package mivevan.android.unicorn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.app.screenshot.ScreenshotManager;
import com.uc.webview.export.CookieManager;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.login.LoginListener;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.urc.ConfigManager;
import mivevan.android.unicorn.urc.RequestManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.urc.jsruntime.JsRuntime;
import mivevan.android.unicorn.util.LogHelper;
import mivevan.android.unicorn.util.LoginHelper;
import mivevan.android.unicorn.util.PreloadConfigManager;
import mivevan.android.unicorn.webview.TripWebview;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import java9.util.concurrent.CompletableFuture;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.network.util.ANetworkConverter;

@TaskInfo(name = "InitUnicornTask", require = "InitUcCoreTask")
@Keep
@AutoService(value = InitTask.class)
public class InitUnicornTask implements InitTask, Application.ActivityLifecycleCallbacks, LoginListener {

    /**
     * Static, so the guard covers every instance; execute uses getAndSet, so only the first call
     * passes, even when two threads call at once.
     */
    private static AtomicBoolean hasExecuted = new AtomicBoolean(false);

    /**
     * Returns early for intents whose data host is one of the two listed hosts. Otherwise only
     * activities that implement TrackParams and are not ActWebviewActivity reach the resource
     * manager, with their spm value and the lifecycle state. Any exception is logged and
     * swallowed, so a lifecycle callback never throws from here.
     */
    public static void checkManifest(Activity activity, ResourceManager.State state) {
        if (activity != null) {
            try {
                if (activity.getIntent() != null) {
                    Uri uri = activity.getIntent().getData();
                    if (uri != null && StringUtils.equalsAny(uri.getHost(), "flutter_view", "flutter_transparent")) {
                        return;
                    }
                }
                if (!(activity instanceof ActWebviewActivity) && activity instanceof TrackParams) {
                    String pageSpmCnt = ((TrackParams) activity).getPageSpmCnt();
                    ResourceManager.getInstance().checkManifestWithSpmCnt(pageSpmCnt, state);
                }
            } catch (Throwable e) {
                LogHelper.e("checkManifest", e.getMessage(), e);
            }
        }
    }

    /**
     * The ssr and csr cache directories are deleted only while the "unicorn_init" preference is
     * not "1". The flag is then written with commit, so it is on disk before init goes on and
     * later runs skip the deletion. The webview_upload directory is deleted on every run.
     */
    private void deleteInvalidData() {
        SharedPreferences sp = FSharedPreferences.getDefault();
        if (!TextUtils.equals(sp.getString("unicorn_init", ""), "1")) {
            File ssrDir = new File(StaticContext.context().getCacheDir(), "ssr");
            FileUtil.deleteFile(ssrDir);
            File ssrCsrDir = new File(StaticContext.context().getCacheDir(), "csr");
            FileUtil.deleteFile(ssrCsrDir);
            LogHelper.d("deleteInvalidData", "版本升级，清空缓存: %s, %s", ssrDir.getAbsolutePath(), ssrCsrDir.getAbsolutePath());
            sp.edit().putString("unicorn_init", "1").commit();
        }
        File webviewUploadDir = new File(StaticContext.context().getCacheDir(), "webview_upload");
        FileUtil.deleteFile(webviewUploadDir);
    }

    @Override
    public void execute(Context context) {
        // getAndSet returns the previous value, so a repeated call sees true and returns before
        // any callback or listener is registered a second time.
        if (hasExecuted.getAndSet(true)) {
            LogHelper.d("InitUnicornTask", "hasExecuted=true");
            return;
        }
        LogHelper.d("InitUnicornTask", "init start");
        deleteInvalidData();
        MonitorUtils.appMonitorInit();

        // Only lifecycle events that occur after this registration reach the callbacks below.
        StaticContext.application().registerActivityLifecycleCallbacks(this);

        // 预先初始化
        ConfigManager.getInstance();
        PreloadConfigManager.getInstance();
        ZenvelixInspectorManager.init();
        UniApi.getLogin().addLoginListener(this);
        ResourceManager.getInstance();
        RequestManager.getInstance();

        ScreenshotManager.getInstance().addOnScreenshotListener(new ScreenshotManager.OnScreenshotListener() {

            // Remembers the last 100 handled paths, so repeated notifications for one screenshot
            // fire the event once; a path evicted from the cache would be handled again.
            private LruCache<String, Boolean> handledScreenshots = new LruCache<>(100);

            @Override
            public void onScreenshot(String path, boolean isSuspect) {
                if (handledScreenshots.get(path) != null) {
                    return;
                }
                if (!path.startsWith("content://")) {
                    return;
                }
                handledScreenshots.put(path, true);
                LogHelper.d("onScreenshot", "path: %s, isSuspect=%b", path, isSuspect);

                // Only the current fragment of the top activity gets the event, and only when that
                // activity is a BaseFragmentActivity, the fragment is a BaseWebviewFragment and
                // its web view is not null.
                Activity activity = RunningPageStack.getTopActivity();
                if (activity instanceof BaseFragmentActivity) {
                    Fragment fragment = ((BaseFragmentActivity) activity).getCurrentFragment();
                    if (fragment instanceof BaseWebviewFragment) {
                        TripWebview webview = ((BaseWebviewFragment) fragment).getWebView();
                        if (webview != null) {
                            // runOnUiThread makes fireEvent run on the main thread, whichever
                            // thread delivered the screenshot.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webview.fireEvent("WV.ScreenshotEvent", "{}");
                                }
                            });
                        }
                    }
                }
            }
        });

        String unicornUserAgentAppName = MetaData.getString("unicornUserAgentAppName");
        // The cookie sync goes to a background pool because syncBtripCookies makes a blocking
        // network call. The cookie check is posted to the main looper 1000 ms later.
        if ("LX".equals(unicornUserAgentAppName)) {
            CompletableFuture.runAsync(new Runnable() {
                @Override
                public void run() {
                    syncBtripCookies();
                }
            });
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginHelper.checkCookie();
                }
            }, 1000);
        }
    }

    /**
     * Does nothing without a logged-in user. Otherwise it sends a blocking GET that carries the
     * session id. Cookies are written only on HTTP 200 with a JSON httpStatusCode of 200 and an
     * empty activeHavanaAuthCode. Every failure, including a parse error or a missing field, is
     * only logged by the catch.
     */
    private void syncBtripCookies() {
        if (!UniApi.getLogin().hasLogin()) {
            return;
        }

        try {
            boolean isRelease = UniApi.getEnvironment().getEnv() == EnvConstant.RELEASE;
            // For example, the release environment gives a host starting "trip-hisv", and any
            // other environment gives "pre-trip-hisv".
            String url = String.format("https://%strip-hisv.travel-service.example/havana/idpLoginCallback.do?sid=%s&idp=fliggyapp&preLogin=true", isRelease ? "" : "pre-", UniApi.getLogin().getSid());
            Context context = StaticContext.context();
            final DegradableNetwork network = new DegradableNetwork(context);
            final Request request = new RequestImpl(url);
            // Connect and read timeouts are each 8000 ms, which bounds how long the background
            // thread blocks in each phase.
            request.setConnectTimeout(8000);
            request.setReadTimeout(8000);
            request.setMethod(MethodEnum.GET.getMethod());
            HashMap<String, String> headers = new HashMap<>();
            // The Origin subdomain follows the same release check: "m" in release, "wapa"
            // otherwise.
            headers.put("Origin", String.format("https://er.%s.travel-service.example", isRelease ? "m" : "wapa"));
            request.setHeaders(ANetworkConverter.a(headers));
            Response response = network.syncSend(request, context);
            if (response.getStatusCode() == 200) {
                // The body bytes are decoded with the platform default charset.
                String jsonString = new String(response.getBytedata());
                LogHelper.d("syncBtripCookies", "response length=%d", jsonString.length());
                JSONObject result = JSON.parseObject(jsonString);
                if (result.getIntValue("httpStatusCode") == 200) {
                    JSONObject module = result.getJSONObject("module");
                    String corpId = module.getString("corpId");
                    String userId = module.getString("userId");
                    String havanaId = module.getString("havanaId");
                    String btripSessionId = module.getString("btripSessionId");
                    String activeHavanaAuthCode = module.getString("activeHavanaAuthCode");
                    // A non-empty activeHavanaAuthCode leaves the cookies unchanged. Otherwise two
                    // cookies are set on the shared domain: the session token, and a JSON object
                    // holding the corp, user and havana ids plus the same token.
                    if (TextUtils.isEmpty(activeHavanaAuthCode)) {
                        String value = "_btrip_token_=" + btripSessionId;
                        CookieManager.getInstance().setCookie(".travel-service.example", value);
                        LogHelper.d("syncBtripCookies", "setCookie _btrip_token_");

                        JSONObject object = new JSONObject();
                        object.put("corpId", corpId);
                        object.put("userId", userId);
                        object.put("havanaId", havanaId);
                        object.put("token", btripSessionId);
                        String value2 = "_ding_user_info_=" + object.toJSONString();
                        CookieManager.getInstance().setCookie(".travel-service.example", value2);
                        LogHelper.d("syncBtripCookies", "setCookie _ding_user_info_");
                    }
                }
            } else {
                LogHelper.e("syncBtripCookies", "%d=%s", response.getStatusCode(), response.getDesc());
            }
        } catch (Throwable e) {
            LogHelper.e("syncBtripCookies", e.getMessage(), e);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        checkManifest(activity, ResourceManager.State.OnCreate);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    /**
     * Resume re-checks the manifest and reports page entry to the JS runtime for TrackUrlParams
     * activities other than ActWebviewActivity.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        checkManifest(activity, ResourceManager.State.OnResume);

        if (activity instanceof TrackUrlParams && !(activity instanceof ActWebviewActivity)) {
            JsRuntime.getInstance().onPageEnter((TrackUrlParams) activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Unlike resume, pause has no ActWebviewActivity exclusion, so every TrackUrlParams
        // activity reports page leave.
        if (activity instanceof TrackUrlParams) {
            JsRuntime.getInstance().onPageLeave((TrackUrlParams) activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        checkManifest(activity, ResourceManager.State.OnDestroy);
    }

    /**
     * Re-requests preload config and pre-cache data and clears the server-rendered cache. The
     * cookie sync then runs on a background pool, and unlike in execute it does not depend on the
     * "LX" meta-data.
     */
    @Override
    public void onLogin() {
        PreloadConfigManager.getInstance().requestDataFromMtop();
        ResourceManager.getInstance().clearSSR();
        RequestManager.getInstance().requestPreCacheData();
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                syncBtripCookies();
            }
        });
        JsRuntime.getInstance().onLogin();
    }

    @Override
    public void onLogout() {
        // Performs the same refresh as onLogin, but removes all web cookies instead of syncing
        // them. Removal is asynchronous, and the callback logs only when it reports true.
        PreloadConfigManager.getInstance().requestDataFromMtop();
        ResourceManager.getInstance().clearSSR();
        RequestManager.getInstance().requestPreCacheData();

        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    LogHelper.d("onLogout", "removeAllCookies：" + value.toString());
                }
            }
        });
        
        JsRuntime.getInstance().onLogout();
    }

    /**
     * Login errors are ignored.
     */
    @Override
    public void onError(String errorMsg) {

    }
}
