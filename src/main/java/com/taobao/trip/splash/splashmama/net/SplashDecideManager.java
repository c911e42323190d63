/*
 * Decides which page follows the splash screen by sending a decide request over the fusion bus and
 * routing its outcome. requestDecide records progress in decideState and, when awaitingCallback is
 * set, hands success to handleDecideResult and failure to handleDecideFailure before notifying the
 * caller's own callback. Both handlers share the decided flag, so navigation is meant to happen
 * once per instance: the first handler to set it proceeds and later calls return at once. On
 * success, the next page is the home page, a cached bid, an urgent bid taken from the response, or
 * a cached bid whose creative the response overrides. On failure, the first cached bid is used. A
 * silent safe-mode patch download may block the success path before navigation, and a
 * config-center switch read lazily by initSwitch supplies the reject flag and the timeout.
 */
package com.taobao.trip.splash.splashmama.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.file.SplashSharedPreferences;
import com.taobao.trip.splash.splashmama.model.SplashCacheData;
import com.taobao.trip.splash.splashmama.model.SplashDecideModel;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.splashswitch.SplashSwitch_;
import com.taobao.trip.splash.splashmama.utils.SplashDataUtils;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;
import com.taobao.trip.splash.splashmama.utils.SplashStartActivityUtils;
import com.taobao.trip.splash.topview.SplashTopViewManager;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.safemode.CrashRecordStorageManager;
import mivevan.android.safemode.SafeModeConfigManager;
import mivevan.android.safemode.task.SafeModeMonitor;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.DebugLogWithLogger;
import app.util.StringBuilderFactory2;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.safemode.task.DownloadPatchTask;
import mivevan.android.safemode.task.TaskCallback;

/**
 * 决策请求 管理类
 */
public class SplashDecideManager {

    /**
     * Milliseconds, 500 until initSwitch parses predictOvertime; for example "800" gives 800,
     * while "abc" or a null value throws, is logged, and leaves 500.
     */
    private int decideTimeout = 500;//决策超时

    /**
     * Written by both result handlers before they navigate, so a late success after a failure, or
     * the reverse, does nothing.
     */
    private volatile boolean decided = false;

    /**
     * Holds the response payload from the last successful request, which is null when
     * convertToNeedObject found no Response.
     */
    private SplashDecideModel decideModel;

    private SplashSwitch_ switchConfig;

    /**
     * Set before the config binding runs, so binding is attempted at most once, even when it
     * throws.
     */
    private volatile boolean switchInited = false;

    //决策请求状态：-1-->失败；0-->默认（未请求）；1-->请求成功；2-->请求中
    private AtomicInteger decideState = new AtomicInteger(0);

    //当决策请求在进行中时，表示是否正在等待回调
    private AtomicBoolean awaitingCallback = new AtomicBoolean(false);

    /**
     * The nested class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance without explicit locking.
     */
    private static class Holder {
        private static final SplashDecideManager instance = new SplashDecideManager();
    }

    public static SplashDecideManager getInstance() {
        return Holder.instance;
    }

    /**
     * Wall-clock start, used only to log the request duration in onFinish; the tracked duration
     * uses uptime instead.
     */
    public long requestStartTime;

    // 始终抛出 NullPointerException
    static boolean access$7800(SplashDecideManager manager) {
        throw null;
    }

    /**
     * 预判开关，true 代表reject
     */
    public boolean isEnabled() {
        initSwitch();
        SplashSwitch_ config = switchConfig;
        // Without a bound config or a disablePredictSwitch entry, the answer is false, meaning the
        // request is not rejected.
        if (config != null && config.disablePredictSwitch != null) {
            return config.disablePredictSwitch.matches();
        }
        return false;
    }

    private void initSwitch() {
        if (switchInited) {
            return;
        }
        // Setting the flag first means a failed bind or parse is not retried on later calls.
        switchInited = true;
        switchConfig = new SplashSwitch_();
        UniApi.getConfigCenter().bind(switchConfig, true);
        try {
            // Both values are parsed inside one try, so a bad predictMinOvertime is logged only
            // after decideTimeout has already been replaced.
            decideTimeout = Integer.parseInt(switchConfig.predictOvertime.value);
            Integer.parseInt(switchConfig.predictMinOvertime.value);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Splash", throwable);
        }
    }

    /**
     * 首先初始化一下
     */
    public void initDeviceGen() {
        SplashDeviceGen.getInstance().getScreenParams();
    }

    /**
     * 请求决策接口
     */
    public void requestDecide(final FusionCallBack callBack) {
        Log.e("LauncherMan","请求决策接口");
        requestStartTime = System.currentTimeMillis();
        // Marked in progress before the message is sent, so readers of decideState see 2 until a
        // callback sets -1 or 1.
        decideState.set(2);//请求中
        // Uptime is used for the tracked duration because it is not shifted by wall-clock changes
        // during the request.
        final long startTime = SystemClock.uptimeMillis();

        RequestCRMDecideSplashNet.Request request = new RequestCRMDecideSplashNet.Request();
        request.deviceUid = UniApi.getUserCenter().getOldUserId();
        // The server chooses among the strategies already present in the local cache, identified
        // by these identifiers.
        request.strategyList = SplashManager2.getInstance().getCacheData().getIdentifies();

        String oaid = SplashSharedPreferences.getOaid();
        //上传oaid
        request.extParams = SplashDeviceGen.getInstance().getDeviceData(oaid);

        MTopNetTaskMessage<RequestCRMDecideSplashNet.Request> message =
            new MTopNetTaskMessage<RequestCRMDecideSplashNet.Request>(request
                , RequestCRMDecideSplashNet.Response.class) {
                private static final long serialVersionUID = -2205929055226738919L;

                @Override
                public Object convertToNeedObject(Object obj) {
                    // Only a Response yields its data, which onFinish casts to SplashDecideModel;
                    // anything else becomes null, which handleDecideResult sends to the home page.
                    if (obj instanceof RequestCRMDecideSplashNet.Response) {
                        return ((RequestCRMDecideSplashNet.Response) obj).getData();
                    }
                    return null;
                }
            };

        message.setFusionCallBack(new FusionCallBack() {

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                UniApi.getLogger().e("Splash", message.getErrorMsg());
                // The failure state is stored before the awaiting check, so a caller that starts
                // waiting later can still see the outcome.
                decideState.set(-1);//请求失败
                if (awaitingCallback.get()) {//表示正在等待决策返回，此时需要进行后续流程处理
                    // Navigation uses the current top activity as its context, not the context
                    // that started the request.
                    handleDecideFailure(SplashDecideManager.this, RunningPageStack.getTopActivity(), message.getErrorDesp());
                }
                // The caller's callback runs after the internal handling, so it observes
                // decideState and decided already updated.
                if (callBack != null) {
                    callBack.onFailed(message);
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                Log.e("LauncherMan", StringBuilderFactory2.create("决策接口[mtop.zenvelix.crm.screen.predict]请求成功 [")
                    .append(System.currentTimeMillis() - requestStartTime).append("]").toString());
                super.onFinish(message);
                SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                decideModel = (SplashDecideModel) message.getResponseData();
                // The response is stored before the state becomes 1, so anyone who sees success
                // can read decideModel.
                decideState.set(1);//请求成功
                if (awaitingCallback.get()) {//表示正在等待决策返回，此时需要进行后续流程处理
                    handleDecideResult(SplashDecideManager.this, RunningPageStack.getTopActivity(), decideModel);
                }
                if (callBack != null) {
                    callBack.onFinish(message);
                }
            }
        });
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }

    /**
     * 处理返回成功的决策数据
     */
    static void handleDecideResult(SplashDecideManager manager, final Context context, final SplashDecideModel model) {
        if (manager.decided) {
            return;
        }
        manager.decided = true;

        if (model == null) {
            UniApi.getLogger().d("Splash", "决策接口成功,返回值未生成model");
            manager.startHomeFallback(context, "no response");
            return;
        }

        // A value such as {"patchVersionInfo":{"android":"v2"}} yields patchVersion "v2"; a
        // missing key leaves it null, and no patch step runs.
        final String safeModeCnf = model.safeModeCnf;

        /**
         * 解决同步修复补丁的场景措施：静默安全模式
         */
        if (null != context && safeModeCnf != null && !TextUtils.isEmpty(safeModeCnf)) {
            try {
                JSONObject safeModeConfig = JSON.parseObject(safeModeCnf);
                String patchVersion = null;
                if (safeModeConfig != null) {
                    JSONObject patchVersionObj = safeModeConfig.getJSONObject("patchVersionInfo");
                    if (null != patchVersionObj && patchVersionObj.containsKey("android")) {
                        patchVersion = patchVersionObj.getString("android");
                    }
                }
                String currentVersion = CrashRecordStorageManager.getInstance().getPatchVersion();
                UniApi.getLogger().e("Splash", "patchVersion:" + patchVersion);
                // The patch step runs only when the pushed version differs from the stored one,
                // e.g. stored "v1" and pushed "v2".
                if (!TextUtils.isEmpty(patchVersion) && !TextUtils.equals(currentVersion, patchVersion)) {
                    SafeModeMonitor.trackEvent(context, "EnterSilentSafeMode");
                    final CountDownLatch latch = new CountDownLatch(1);
                    final long startTime = System.currentTimeMillis();
                    GlobalExecutorService.getInstance().execute(new PatchDownloadRunnable(manager, context, startTime, latch));
                    try {
                        // Blocks this thread until the download callback counts down, or until
                        // min(patch timeout, 10000) ms passes; a configured 15000 waits at most
                        // 10000.
                        latch.await(Math.min(SafeModeConfigManager.getInstance().getPatchTimeout(), 10000), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        UniApi.getLogger().e("Splash", e);
                    }
                    UniApi.getLogger().e("Splash", "结束patch同步修复逻辑");
                    if (!TextUtils.isEmpty(patchVersion)) {
                        // The pushed version is saved whether the download finished or timed out,
                        // so the same version is not retried on the next launch.
                        CrashRecordStorageManager.getInstance().savePatchVersion(patchVersion);
                    }
                    SafeModeMonitor.trackEvent(context, "ExitSilentSafeModeSuccess");
                } else {
                    UniApi.getLogger().e("Splash", "当前下发的patch已修复过");
                }
            } catch (Exception e) {
                // Parse or patch errors are only logged; navigation below still runs.
                UniApi.getLogger().e("Splash", e);
            }
        }

        // Reached after the patch wait, or directly when no patch step applies.
        manager.startNextPage(context, model);
    }

    /**
     * 启动下一页
     */
    private void startNextPage(Context context, SplashDecideModel model) {
        SplashDecideModel.GlobalCnfBean globalCnf = model.getGlobalCnf();
        if (globalCnf == null) {
            // A response without globalCnf or without a uniqueId cannot be matched to a cached
            // bid, so the user goes straight to the home page.
            startHomeFallback(context, "globalCnf is null");
            return;
        }
        String uniqueId = globalCnf.getUniqueId();
        if (TextUtils.isEmpty(uniqueId)) {
            //uniqueId为空的情况
            startHomeFallback(context, "uniqueId is empty");
            return;
        }

        SplashCacheData data = SplashManager2.getInstance().getCacheData();
        if (data == null) {//返回空
            data = new SplashCacheData();
        }

        // The uniqueId returned by the server selects one of the bids cached locally under that
        // key.
        SplashItem2.SeatBean.BidsBean secondBid = data.bidMap.get(uniqueId);

        Bundle args = new Bundle();
        // In urgent state the response bid is used even when nothing is cached for the uniqueId,
        // and the page receives isUrgentStatus and urgentTimeout.
        if (globalCnf.isUrgentStatus() && model.getData() != null) {
            //进入紧急状态
            UniApi.getLogger().d("Splash", "进入紧急状态");
            args.putBoolean("isUrgentStatus", true);
            args.putInt("urgentTimeout", globalCnf.getUrgentTimeout());
            secondBid = model.getData();
            data.secondBid = secondBid;
        } else {
            // Outside urgent state, a uniqueId with no cached bid ends on the home page.
            if (secondBid == null) {
                startHomeFallback(context, "uniqueId no cache");
                return;
            }
            data.secondBid = secondBid;
            // With the covered flag and a response bid, copyCreative builds a bid from the cached
            // bid and the response bid; if it returns null, the plain cached bid stays.
            if (globalCnf.isCovered() && model.getData() != null) {
                //mtop返回创意有效
                SplashItem2.SeatBean.BidsBean copyBid = SplashDataUtils.copyCreative(data.secondBid, model.getData());//用决策接口的bid数据覆盖缓存的数据
                if (copyBid != null) {
                    //覆盖成功
                    UniApi.getLogger().d("Splash", "进入cover状态");
                    data.secondBid = copyBid;
                }
            }
        }

        // The URL comes from whichever bid was chosen, and the top view state is prepared before
        // the page opens.
        String url = SplashDataUtils.getPageUrl(data.secondBid);
        handleTopView(url, data.secondBid);
        DebugLogWithLogger.logDebugWith("决策接口判定的下一个页面：", url, UniApi.getLogger(), "Splash");
        SplashStartActivityUtils.openPageWithoutAnim(context, url, args);
    }


    /**
     * 决策接口失败时，走本地缓存兜底
     *
     * @param context
     * @param errorDesc
     */
    static void handleDecideFailure(SplashDecideManager manager, Context context, String errorDesc) {
        if (manager.decided) {
            return;
        }
        // Claims the decision before tracking, so a success arriving afterwards is ignored.
        manager.decided = true;
        UniApi.getLogger().d("Splash", "决策接口失败" + errorDesc);
        SplashDiyEventUtils.trackPredictFailed(errorDesc);
        manager.fallbackToLocalCache(context);
    }

    /**
     * 决策接口走兜底策略时，跳转到首页
     *
     * @param errorDesc
     */
    private void startHomeFallback(Context context, String errorDesc) {
        DebugLogWithLogger.logDebugWith("决策接口无标识返回值，进首页", errorDesc, UniApi.getLogger(), "Splash");
        SplashStartActivityUtils.openHomePage(context, null);
    }

    /**
     * 决策接口降级策略：用本地数据缓存
     */
    private void fallbackToLocalCache(Context context) {
        SplashCacheData data = SplashManager2.getInstance().getCacheData();
        if (data == null) {
            // With no cache, an empty SplashCacheData is used, and the error is tracked as a local
            // cache error.
            data = new SplashCacheData();
            //埋点上传(降级:本地缓存错误)
            SplashDiyEventUtils.trackRouterOvertime("local cache error");
        }
        // The first cached bid becomes the shown bid, so a failed decision shows the bid the app
        // had ready before the request.
        data.secondBid = data.firstBid;
        String url = SplashDataUtils.getPageUrl(data.secondBid);
        String creative = null;
        SplashItem2.SeatBean.BidsBean secondBid = data.secondBid;
        if (secondBid != null) {
            creative = SplashDataUtils.getCreativeValue(secondBid.getCreative());
        }
        handleTopView(url, data.secondBid);
        DebugLogWithLogger.logDebugWith("决策接口判定的下一个页面：", url, UniApi.getLogger(), "Splash");

        // A home URL counts as display state 1 and opens the home page directly.
        if ("page://home_main".equals(url)) {
            SplashDiyEventUtils.trackDisplayState(1, creative);
            SplashStartActivityUtils.openHomePage(context, null);
        } else {
            Activity topActivity = RunningPageStack.getTopActivity();
            // Other pages open only while the launcher screen is still on top; otherwise the
            // splash is abandoned and tracked with the reason.
            if (topActivity != null && "LauncherActivity".equals(topActivity.getClass().getSimpleName())) {
                SplashStartActivityUtils.openPageWithoutAnim(context, url, null);
            } else {
                SplashDiyEventUtils.trackDisplayStateWithReason(1, "already leave LauncherActivity"
                    , creative);
                UniApi.getLogger().e("Splash", "当前已不在启动页，放弃闪屏");
            }
        }
    }

    /**
     * 处理topView的开屏
     *
     * @param url
     * @param bidsBean
     */
    private void handleTopView(String url, SplashItem2.SeatBean.BidsBean bidsBean) {
        // A missing bid leaves the top view state untouched.
        if (bidsBean == null) {
            return;
        }
        // Only a video splash URL with a top-view bid marks the top view ready and loads home data
        // carrying the bid's strategy id; other URLs change nothing.
        if ("page://video_splash".equals(url) && bidsBean.isTopView()) {
            if (bidsBean.isTopView()) {
                SplashTopViewManager.getInstance().setTopViewReady(true);
                JSONObject data = new JSONObject();
                data.put("hitStrategyId", bidsBean.getStrategyId());
                data.put("topView", true);
                SplashTopViewManager.getInstance().setHomeData(data);
                SplashTopViewManager.getInstance().loadHomeData();
                DebugLogWithLogger.logDebugWith("决策接口判定的下一个页面：", url, UniApi.getLogger(), "Splash");
            } else {
                SplashTopViewManager.getInstance().setTopViewReady(false);
            }
        }
    }

    private static class AccessCheckRunnable implements Runnable {
        @Override
        public void run() {
            SplashDecideManager.access$7800(null);
            throw null;
        }
    }

    private static class DecideRequestRunnable implements Runnable {
        public void run() {
            // Builds the same request as requestDecide, but leaves decideState alone and calls no
            // outer callback.
            long startTime = SystemClock.uptimeMillis();

            RequestCRMDecideSplashNet.Request request = new RequestCRMDecideSplashNet.Request();
            request.deviceUid = UniApi.getUserCenter().getOldUserId();
            request.strategyList = SplashManager2.getInstance().getCacheData().getIdentifies();

            String oaid = SplashSharedPreferences.getOaid();
            //上传oaid
            request.extParams = SplashDeviceGen.getInstance().getDeviceData(oaid);

            // The request is wrapped in DecideRequestMessage, whose convertToNeedObject unwraps
            // the Response.
            FusionMessage message = new DecideRequestMessage(this, request, RequestCRMDecideSplashNet.Response.class);

            message.setFusionCallBack(new FusionCallBack() {
                @Override
                public void onFailed(FusionMessage message) {
                    super.onFailed(message);
                    // The elapsed time is tracked the same way as in requestDecide, from the
                    // uptime taken before the request was built.
                    SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                    UniApi.getLogger().e("Splash", message.getErrorMsg());
                    SplashDecideManager.handleDecideFailure(null, null, message.getErrorDesp());
                    throw null;
                }

                @Override
                public void onFinish(FusionMessage message) {
                    super.onFinish(message);
                    SplashDiyEventUtils.trackRequestPredictTime(SystemClock.uptimeMillis() - startTime);
                    SplashDecideManager.handleDecideResult(null, null, (SplashDecideModel) message.getResponseData());
                    throw null;
                }
            });
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
        }
    }

    private static class DecideRequestMessage extends MTopNetTaskMessage<RequestCRMDecideSplashNet.Request> {
        private static transient ISurgeon $surgeonFlag;
        final DecideRequestRunnable outer;

        DecideRequestMessage(DecideRequestRunnable runnable, RequestCRMDecideSplashNet.Request request, Class cls) {
            super(request, cls);
            this.outer = runnable;
        }

        /**
         * Unwraps the payload of a RequestCRMDecideSplashNet.Response. Any other type, and null,
         * yields null, which the decide result handling treats as no response.
         */
        public Object convertToNeedObject(Object data) {
            // When InstrumentAPI.support reports that $surgeonFlag handles "1", its dispatch
            // result replaces the normal unwrapping.
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            } else if (data instanceof RequestCRMDecideSplashNet.Response) {
                return ((RequestCRMDecideSplashNet.Response) data).getData();
            } else {
                return null;
            }
        }
    }

    /**
     * Runs on the global executor and releases the latch that handleDecideResult waits on.
     */
    private static class PatchDownloadRunnable implements Runnable {
        final CountDownLatch latch;
        final long startTime;
        final Context context;
        PatchDownloadRunnable(SplashDecideManager manager, Context context, long startTime, CountDownLatch latch) {
            this.context = context;
            this.startTime = startTime;
            this.latch = latch;

        }
        public void run() {
                DownloadPatchTask downloadPatchTask = new DownloadPatchTask(5000);
                // The latch is counted down only from onFinish; if that is never called, the
                // waiting thread resumes when its timeout ends.
                downloadPatchTask.execute(context, new TaskCallback() {
                    @Override
                    public void onFinish() {
                        UniApi.getLogger().e("Splash", StringBuilderFactory2.create("patch修复完成," +
                            "退出patch同步修复逻辑,耗时:").append(System.currentTimeMillis() - startTime).toString());
                        SafeModeMonitor.trackEvent(context, "SilentSafeModePatchFinish");
                        // Counting down here lets handleDecideResult stop waiting and go on to
                        // navigation before its timeout.
                        latch.countDown();
                    }
                });
        }
    }
}
