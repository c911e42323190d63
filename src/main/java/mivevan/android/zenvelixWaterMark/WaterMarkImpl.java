/*
 * Singleton that decides, page by page, whether to overlay a watermark image, and keeps that image
 * available. Remote config sets the switch, the page white and black lists and the alpha; the
 * constructor restores cached info from shared preferences and the PNG from disk, and initialized
 * stays false until that restore ends. onPageShow posts to the main handler, where showForPage
 * checks the page's spm and whether the cached info belongs to the current user or device,
 * requesting fresh info if it does not. Fetched info leads to an image download whose listeners
 * save the image and reshow it, and showWaterMark adds or reuses a full-window WaterMarkView.
 */
package mivevan.android.zenvelixWaterMark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.tabaspage.ITabAsPageTrackImpl;
import com.taobao.trip.common.app.track.TrackParams;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.mtop.Callback;
import mivevan.android.mtop.Request;
import mivevan.android.mtop.Response;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.ActWebviewActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class WaterMarkImpl {
    /**
     * Nearly every method first offers its call to the instrumentation hook in $surgeonFlag and
     * returns early when the hook takes it.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set only from the isEnable config entry. Every show path checks it first, and
     * requestWaterInfo stays idle while it is false.
     */
    boolean enabled = false;
    private boolean screenTracker = false;
    @NonNull
    String prefix = "";
    /**
     * Matched by substring against the second segment of a 181-prefixed spm; a '*' anywhere
     * enables every page.
     */
    @NonNull
    private String whiteSpmList = "";
    /**
     * A substring match here switches off a page that the white list enabled.
     */
    @NonNull
    private String blackSpmList = "";
    /**
     * Maps that spm segment to a per-page alpha, which overrides alpha for that page.
     */
    @NonNull
    private JSONObject pageSpmAlphaMap = new JSONObject();
    /**
     * Used until config supplies a parseable value; an unparseable value keeps the current one.
     */
    private int alpha = 7;

    /**
     * Shared by the info request and the image download. At 2, both stop retrying, and only a
     * successful info response resets it to 0.
     */
    int failCount = 0;
    /**
     * Blocks a second info request while one is in flight; both callbacks clear it.
     */
    private boolean requesting = false;

    /**
     * Becomes true once the constructor's restore finishes, which can happen later on an executor
     * thread. onPageShow ignores pages until then.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    @Nullable
    volatile Bitmap bitmap = null;
    @Nullable
    JSONObject waterInfo;
    /**
     * Bound to the main looper, so posted tasks and messages touch views on the UI thread.
     */
    final MyHandle handler;

    /**
     * Receives show messages from showForPage. obj holds a WeakReference to the activity, so a
     * queued message does not keep the activity alive, and arg1 carries the alpha.
     */
    public static class MyHandle extends Handler {
        private static transient ISurgeon $surgeonFlag;

        public MyHandle(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            Activity act;
            Object obj = msg.obj;
            if (obj instanceof WeakReference) {
                act = (Activity) ((WeakReference<?>) obj).get();
                // A collected or finishing activity is skipped, because the page may have closed
                // while the message waited.
                if (act != null && !act.isFinishing()) {
                    WaterMarkImpl.showWaterMark(WaterMarkImpl.getInstance(), act, msg.arg1);
                }
            }
        }
    }

    /**
     * Decodes the saved PNG on the executor. initialized is set afterwards whether or not decoding
     * worked, so a missing or unreadable file only leaves bitmap null.
     */
    private void loadLocalImage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    // This uses the same class lock as the save and delete tasks, so it never
                    // reads while the file is being written or removed.
                    synchronized (WaterMarkImpl.class) {
                        String filePath = StaticContext.context().getFilesDir().getAbsolutePath() + File.separator + "watermark" + File.separator + "water_mark.png";
                        File file = new File(filePath);
                        if (file.exists()) {
                            Bitmap newBitmap = BitmapFactory.decodeFile(filePath);
                            if (newBitmap != null) {
                                recycleBitmap();
                                bitmap = newBitmap;
                                UniApi.getLogger().d("WaterMarkImpl", "loadImage local");
                            }
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("WaterMarkImpl", e);
                }
                initialized.set(true);
            }
        });
    }

    /**
     * Calling this with no bitmap does nothing.
     */
    final void recycleBitmap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Fetches watermark info for the current identity. On success it stores the data object in
     * waterInfo, tags it with prefix, resets failCount and starts the download. Each failure path
     * increments failCount and retries while it stays below 2 (0 to 1 retries, 1 to 2 stops), then
     * tracks the failure and clears waterInfo.
     */
    private void requestWaterInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        if (!enabled || failCount >= 2 || requesting) {
            return;
        }
        requesting = true;
        UniApi.getLogger().d("WaterMarkImpl", "requestWaterInfo");

        UniApi.getMtop().newCall(Request.create(new WaterMarkNet.Request())).enqueue(new Callback<JSONObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailure(Response<JSONObject> response) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, response});
                    return;
                }
                UniApi.getLogger().e("WaterMarkImpl", "requestWaterInfo onFailure: " + response.toString());
                failCount++;
                // requesting is cleared before retrying; otherwise the recursive call would return
                // at the guard.
                requesting = false;
                if (failCount < 2) {
                    requestWaterInfo();
                } else {
                    waterInfo = null;
                    TrackUtils.trackWatermarkGetFailure("", "waterInfoError");
                }
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, response});
                    return;
                }
                try {
                    requesting = false;
                    JSONObject result = response.getData();
                    // A null body or a false success flag falls through to the failure count. A
                    // missing result object throws on the next line, and the catch counts that the
                    // same way.
                    if (result != null) {
                        result = result.getJSONObject("result");
                        boolean success = result.getBoolean("success");
                        if (success) {
                            UniApi.getLogger().d("WaterMarkImpl", "requestWaterInfo onResponse result:" + result);
                            waterInfo = result.getJSONObject("data");
                            waterInfo.put("prefix", prefix);
                            failCount = 0;
                            downloadImage(WaterMarkImpl.this);
                            return;
                        }
                    }
                    failCount++;
                    if (failCount < 2) {
                        requestWaterInfo();
                    } else {
                        waterInfo = null;
                        TrackUtils.trackWatermarkGetFailure("", "waterInfoError");
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("WaterMarkImpl", "requestWaterInfo onResponse:", e);
                    failCount++;
                    requesting = false;
                    if (failCount < 2) {
                        requestWaterInfo();
                    } else {
                        waterInfo = null;
                        TrackUtils.trackWatermarkGetFailure("", "waterInfoError");
                    }
                }
            }
        });
    }

    /**
     * Replaces all settings from one config map. A missing prefix or missing white or black list
     * becomes an empty string, a missing or unparseable alpha keeps the current alpha, and
     * unparseable pageSpmAlphaMap JSON leaves the map empty. Only the exact string "true" enables,
     * so "TRUE" gives false.
     */
    final void applyConfig(@NonNull Map<String, String> configMap, boolean callByConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, configMap, callByConfig});
            return;
        }
        boolean localEnable = "true".equals(configMap.get("isEnable"));
        boolean localScreenTracker = "true".equals(configMap.get("screenTracker"));
        String localPrefix = configMap.get("prefix");
        String localAlpha = configMap.get("alpha");
        String localWhiteSpmList = configMap.get("whiteSpmList");
        String localBlackSpmList = configMap.get("blackSpmList");
        JSONObject localPageSpmAlphaMap = null;
        if (!TextUtils.isEmpty(configMap.get("pageSpmAlphaMap"))) {
            try {
                localPageSpmAlphaMap = JSON.parseObject(configMap.get("pageSpmAlphaMap"));
            } catch (Exception e) {
                localPageSpmAlphaMap = null;
            }
        }

        // Only a config update (callByConfig) with a different prefix wipes the cached info, the
        // prefs, the bitmap and the saved image; at the constructor's call nothing has been
        // restored yet. A missing prefix compared with "" also counts as different, because
        // TextUtils.equals treats null and "" as unequal.
        if (callByConfig && !TextUtils.equals(prefix, localPrefix)) {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "23")) {
                surgeon1.surgeon$dispatch("23", new Object[]{this});
            } else {
                waterInfo = null;
                FSharedPreferences.getSharedPreferences("Zenvelix_Water_Mark_Sp_Key").edit().clear().apply();
                recycleBitmap();
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "18")) {
                    surgeon2.surgeon$dispatch("18", new Object[]{this});
                } else {
                    GlobalExecutorService.getInstance().execute(new DeleteLocalImageTask(this));
                }
            }
        }

        enabled = localEnable;
        screenTracker = localScreenTracker;
        prefix = localPrefix == null ? "" : localPrefix;
        alpha = parseAlpha(localAlpha);
        whiteSpmList = localWhiteSpmList == null ? "" : localWhiteSpmList;
        blackSpmList = localBlackSpmList == null ? "" : localBlackSpmList;
        // The map object is kept and refilled in place.
        pageSpmAlphaMap.clear();
        if (localPageSpmAlphaMap != null) {
            pageSpmAlphaMap.putAll(localPageSpmAlphaMap);
        }
    }

    /**
     * Moves the file and prefs write off the calling thread.
     */
    static void saveImage(WaterMarkImpl impl, Bitmap newBitmap, JSONObject info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{impl, newBitmap, info});
            return;
        }

        GlobalExecutorService.getInstance().execute(new WaterMarkImageSaveTask(impl, newBitmap, info));
    }

    /**
     * Changes views, so it is meant for the main thread; MyHandle is the caller. alpha is the
     * per-page value that showForPage chose, which is not necessarily the alpha field.
     */
    static void showWaterMark(WaterMarkImpl impl, Activity activity, int alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{impl, activity, alpha});
            return;
        }

        try {
            if (!impl.enabled) {
                return;
            }
            boolean needNewWaterView = true;
            try {
                // Reuse path: an existing watermark view in this window gets the new alpha and, if
                // some view now follows it, is moved back to the end.
                ViewGroup waterMarkParent = impl.findWaterMarkParent(activity);
                if (waterMarkParent != null) {
                    View waterMarkView1 = waterMarkParent.findViewById(R.id.water_mark_view_id);
                    ((WaterMarkView) waterMarkView1).updateAlpha(alpha);
                    if (!(waterMarkParent.getChildAt(waterMarkParent.getChildCount() - 1) instanceof WaterMarkView)) {
                        // 水印不在最上层时，移除后重新添加
                        waterMarkParent.removeView(waterMarkView1);
                        waterMarkParent.addView(waterMarkView1);
                    }
                    needNewWaterView = false;
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("WaterMarkImpl", e);
            }
            UniApi.getLogger().d("WaterMarkImpl", "needNewWaterView:" + needNewWaterView);
            if (needNewWaterView) {
                // When there is no watermark yet, a new one with the fixed id is added as window
                // content, which is what findWaterMarkParent looks up later.
                WaterMarkView waterMarkView2 = new WaterMarkView(activity);
                waterMarkView2.setId(R.id.water_mark_view_id);
                waterMarkView2.updateAlpha(alpha);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT);
                activity.getWindow().addContentView(waterMarkView2, params);
            }
            UniApi.getLogger().d("WaterMarkImpl", "showWaterMark custom");

            // 监听水印parent下子View的变化，保证水印始终处于最上层
            ViewGroup waterMarkParent = impl.findWaterMarkParent(activity);
            waterMarkParent.setOnHierarchyChangeListener(new WaterMarkHierarchyListener(impl, activity));

            // 监听水印parent的布局变化，保证水印始终处于最上层
            waterMarkParent.getViewTreeObserver().addOnGlobalLayoutListener(new WaterMarkLayoutListener(impl, activity));
        } catch (Throwable e) {
            UniApi.getLogger().e("WaterMarkImpl", e);
        }

    }

    /**
     * Runs on the main thread through onPageShow, in three stages. First, the spm decides whether
     * the page wants a watermark, and an existing one is removed if not. Next, it checks that the
     * cached info matches the current user id when logged in, or the device id otherwise, and that
     * the bitmap is loaded, requesting info if not. Last, it sends MyHandle the page's alpha.
     */
    static void showForPage(WaterMarkImpl impl, Activity activity, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{impl, activity, spm});
            return;
        }

        UniApi.getLogger().d("WaterMarkImpl", "spm:" + spm + " activity:" + activity);
        if (!impl.enabled) {
            return;
        }
        boolean spmFail = false; // 为true表示该页面需要展示水印
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "10")) {
            spmFail = (Boolean) surgeon1.surgeon$dispatch("10", new Object[]{impl, spm});
        } else {
            // Example: spm "181.abc.0.0" with white "abc,def" and black "" gives segment "abc",
            // which hits white and misses black, so the page shows. An spm that does not start
            // with 181 keeps only the '*' result, and an empty spm always means no watermark.
            spmFail = impl.whiteSpmList.contains("*");
            if (!TextUtils.isEmpty(spm)) {
                String[] split = spm.split("\\.");
                // 可能存在一些老的不规范的spm，可不用特别处理
                if (split.length >= 2 && "181".equals(split[0])) {
                    if (!spmFail) {
                        boolean whiteSuccess = impl.whiteSpmList.contains(split[1]);
                        spmFail = whiteSuccess;
                    }
                    if (spmFail) {
                        // 包含黑名单的判断
                        boolean blackSuccess = !impl.blackSpmList.contains(split[1]);
                        spmFail = blackSuccess;
                        if (!spmFail) {
                            UniApi.getLogger().d("WaterMarkImpl", "spm in blackSpmList :" + spm);
                        }
                    }
                }
            } else {
                spmFail = false;
            }
        }
        // Not wanted: any existing watermark is removed on the handler, and a page that never had
        // one finds no parent.
        if (!spmFail) {
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "12")) {
                surgeon2.surgeon$dispatch("12", new Object[]{impl, activity});
            } else {
                try {
                    if (!impl.enabled || activity.isFinishing()) {
                        return;
                    }
                    ViewGroup waterMarkParent = impl.findWaterMarkParent(activity);
                    if (waterMarkParent != null) {
                        impl.handler.post(new RemoveWaterMarkTask(impl, waterMarkParent));
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().e("WaterMarkImpl", e);
                }
            }
            return;
        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "25")) {
            spmFail = (Boolean) surgeon3.surgeon$dispatch("25", new Object[]{impl});
        } else {
            // From here spmFail is reused to mean that the cached info and the bitmap are ready to
            // display.
            spmFail = false;
            if (impl.waterInfo != null) {
                if (UniApi.getLogin().isLogin()) {
                    String uId = UniApi.getLogin().getUserId();
                    // A mismatched type or index means the info belongs to another user or device.
                    // The request can later lead, through the success listener, to onPageShow
                    // running again.
                    if ("uId".equals(impl.waterInfo.getString("type")) && TextUtils.equals(uId, impl.waterInfo.getString("index")) && impl.bitmap != null) {
                        spmFail = true;
                    } else {
                        impl.requestWaterInfo();
                    }
                } else {
                    String utdid = UniApi.getDeviceInfo().getUtdid();
                    if ("utdid".equals(impl.waterInfo.getString("type")) && TextUtils.equals(utdid, impl.waterInfo.getString("index")) && impl.bitmap != null) {
                        spmFail = true;
                    } else {
                        impl.requestWaterInfo();
                    }
                }
            } else {
                impl.requestWaterInfo();
            }
        }
        if (!spmFail) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            Message msg = Message.obtain(impl.handler);
            msg.obj = new WeakReference<>(activity);
            ISurgeon surgeon4 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon4, "11")) {
                msg.arg1 = (Integer) surgeon4.surgeon$dispatch("11", new Object[]{impl, spm});
            } else {
                // Example: pageSpmAlphaMap {"abc":"20"} with spm "181.abc.0.0" gives 20. A segment
                // absent from the map gives parseAlpha(null), which is the default alpha.
                int tAlpha = impl.alpha;
                if (!impl.pageSpmAlphaMap.isEmpty() && !TextUtils.isEmpty(spm)) {
                    String[] split = spm.split("\\.");
                    if (split.length >= 2 && "181".equals(split[0])) {
                        tAlpha = impl.parseAlpha(impl.pageSpmAlphaMap.get(split[1]));
                    }
                }
                msg.arg1 = tAlpha;
            }
            impl.handler.sendMessage(msg);
        }
    }

    /**
     * Stops once failCount reaches 2. Missing info or a missing imgUrl is tracked as an image
     * failure without incrementing failCount.
     */
    static void downloadImage(WaterMarkImpl impl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{impl});
            return;
        }
        UniApi.getLogger().d("WaterMarkImpl", "downloadImage");
        if (impl.failCount >= 2) {
            return;
        }
        if (impl.waterInfo == null || TextUtils.isEmpty(impl.waterInfo.getString("imgUrl"))) {
            TrackUtils.trackWatermarkGetFailure(JSON.toJSONString(impl.waterInfo), "imgLoadError");
            return;
        }
        final String url = impl.waterInfo.getString("imgUrl");
        // WaterMarkImageSuccessListener handles a successful load and ImageLoadFailListener a failed
        // one. Both retry through this method.
        PhenixCreator creator = Phenix.A().F(url);
        creator.S(new WaterMarkImageSuccessListener(impl, url));
        creator.m(new ImageLoadFailListener(impl, url));
        creator.n();
    }

    /**
     * The holder class is initialised only on first access, so the constructor's config and
     * restore work runs at the first getInstance call.
     */
    public static WaterMarkImpl getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (WaterMarkImpl) surgeon.surgeon$dispatch("1", new Object[0]);
        }

        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final WaterMarkImpl instance = new WaterMarkImpl();
    }

    /**
     * Returns the parent of the view carrying water_mark_view_id in this window, or null if none
     * was ever added; callers read null as no watermark shown.
     */
    final ViewGroup findWaterMarkParent(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (ViewGroup) surgeon.surgeon$dispatch("14", new Object[]{this, activity});
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View waterMarkView = decorView.findViewById(R.id.water_mark_view_id);
        return waterMarkView != null ? (ViewGroup) waterMarkView.getParent() : null;
    }

    /**
     * Parses value.toString() as an int. null or unparsable input returns the current alpha field.
     */
    public int parseAlpha(Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this, value});
        }

        // Example: "30" or the Integer 30 (through toString) both give 30, while "abc" is logged
        // and returns the current alpha.
        int totalAlpha = alpha;
        if (value != null) {
            try {
                totalAlpha = Integer.parseInt(value.toString());
            } catch (Exception e) {
                UniApi.getLogger().e("WaterMarkImpl", e);
            }
        }
        return totalAlpha;
    }

    /**
     * Public entry for page changes. Calls made before the restore finishes are dropped, not
     * queued; the rest are posted to the main handler, where non-Activity pages and
     * ActWebviewActivity pages are skipped.
     */
    public void onPageShow(Object page, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, page, spm});
            return;
        }
        if (!initialized.get()) {
            UniApi.getLogger().d("WaterMarkImpl", "初始化未完成");
            return;
        }
        if (!enabled) {
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (!(page instanceof Activity)) {
                    UniApi.getLogger().d("WaterMarkImpl", "非Activity页面跳过");
                    return;
                }
                if (page instanceof ActWebviewActivity) {
                    UniApi.getLogger().d("WaterMarkImpl", "H5页面跳过");
                    return;
                }

                showForPage(getInstance(), (Activity) page, spm);
            }
        });
    }

    /**
     * True only when screenTracker is on and the top activity is not an ActWebviewActivity,
     * including when there is no top activity. The hook's slot 16 result is negated before it is
     * returned.
     */
    public boolean shouldHide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        if (screenTracker) {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "16")) {
                return !((Boolean) surgeon1.surgeon$dispatch("16", new Object[]{this}));
            }
            Activity topActivity = RunningPageStack.getTopActivity();
            if (!(topActivity instanceof ActWebviewActivity)) {
                return true;
            }
        }
        return false;
    }

    public int getAlpha() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        return alpha;
    }

    /**
     * Takes the current tracker context's spm when that context belongs to the top activity.
     * Otherwise it asks the activity through the first tracking interface it implements, and if
     * the spm is still empty, the current fragment of a FragmentActivity. Never returns null.
     */
    public String getPageSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        String spm = "";
        Activity activity = RunningPageStack.getTopActivity();
        TrackContext context = UniApi.getTracker().getCurrentTrackContext();
        if (context != null && context.getPageObject() == activity) {
            spm = context.getSpmCnt();
        }
        if (TextUtils.isEmpty(spm)) {
            if (activity instanceof TrackParams) {
                spm = ((TrackParams) activity).getPageSpmCnt();
            } else if (activity instanceof mivevan.android.tracker.page.TrackParams) {
                spm = ((mivevan.android.tracker.page.TrackParams) activity).getPageSpmCnt();
            } else if (activity instanceof ITabAsPageTrackImpl) {
                spm = ((ITabAsPageTrackImpl) activity).getSpmCnt();
            } else if (activity instanceof TripBaseActivity) {
                TripBaseFragment fragment = ((TripBaseActivity) activity).getCurrentFragment();
                if (fragment != null) {
                    spm = fragment.getSpmCnt();
                }
            }
        }
        if (TextUtils.isEmpty(spm) && activity instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) activity;
            Fragment fragment = WaterMarkUtils.getCurrentFragment(fa);
            if (fragment instanceof TrackParams) {
                spm = ((TrackParams) fragment).getPageSpmCnt();
            } else if (fragment instanceof mivevan.android.tracker.page.TrackParams) {
                spm = ((mivevan.android.tracker.page.TrackParams) fragment).getPageSpmCnt();
            } else if (fragment instanceof ITabAsPageTrackImpl) {
                spm = ((ITabAsPageTrackImpl) fragment).getSpmCnt();
            }
        }
        return spm == null ? "" : spm;
    }

    /**
     * Example: intent data "page?id=1" with extras {a=1} gives "page?id=1&params={"a":1}". No
     * extras gives just the URI, and no URI gives "".
     */
    public String getPageParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        StringBuilder dplusParams = new StringBuilder();
        Activity activity = RunningPageStack.getTopActivity();
        if (null != activity && null != activity.getIntent()) {
            Uri uri = activity.getIntent().getData();
            if (null != uri) {
                dplusParams.append(uri);
                Bundle bundle = activity.getIntent().getExtras();
                if (null != bundle) {
                    Set<String> nameSet = bundle.keySet();
                    if (null != nameSet) {
                        JSONObject jsonObject = new JSONObject();
                        for (String name : nameSet) {
                            jsonObject.put(name, bundle.get(name));
                        }
                        // A uri that already has a query gets "&params=", any other gets
                        // "?params=".
                        if (uri.toString().contains("?")) {
                            dplusParams.append("&params=");
                        } else {
                            dplusParams.append("?params=");
                        }
                        dplusParams.append(jsonObject.toJSONString());
                    }
                }
            }
        }
        return dplusParams.toString();
    }

    @Nullable
    public Bitmap getBitmap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Bitmap) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return bitmap;
    }

    /**
     * Config is applied before prefs are read, because the prefs key uses prefix. Restored info is
     * kept only if its type and index match the current user id (when logged in) or the device id;
     * the image then loads in the background, and initialized is set there. Every other outcome
     * clears waterInfo and sets initialized immediately.
     */
    private WaterMarkImpl() {
        UniApi.getLogger().d("WaterMarkImpl", "init");
        handler = new MyHandle(Looper.getMainLooper());
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            Map<String, String> config = UniApi.getConfigCenter().getConfigs("zenvelix_water_mark");
            UniApi.getLogger().d("WaterMarkImpl", "configs:" + config);
            if (config != null) {
                applyConfig(config, false);
            }
            // Later updates go through WaterMarkConfigListener, which calls applyConfig with
            // callByConfig true.
            UniApi.getConfigCenter().registerListener("zenvelix_water_mark", new WaterMarkConfigListener(this), true);
        }

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "24")) {
            surgeon1.surgeon$dispatch("24", new Object[]{this});
        } else {
            String waterInfoStr = FSharedPreferences.getSharedPreferences("Zenvelix_Water_Mark_Sp_Key").getString("Water_Mark_Data_Key_" + prefix, "");
            if (!TextUtils.isEmpty(waterInfoStr)) {
                try {
                    JSONObject info = JSON.parseObject(waterInfoStr);
                    if (UniApi.getLogin().isLogin()) {
                        String uId = UniApi.getLogin().getUserId();
                        if ("uId".equals(info.getString("type")) && TextUtils.equals(uId, info.getString("index"))) {
                            this.waterInfo = info;
                            loadLocalImage();
                            return;
                        }
                    } else {
                        String utdid = UniApi.getDeviceInfo().getUtdid();
                        if ("utdid".equals(info.getString("type")) && TextUtils.equals(utdid, info.getString("index"))) {
                            this.waterInfo = info;
                            loadLocalImage();
                            return;
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("WaterMarkImpl", e);
                }
            }
            this.waterInfo = null;
            initialized.set(true);
        }
    }

    /**
     * Config listener. It ignores the callback arguments and re-reads the whole zenvelix_water_mark
     * namespace.
     */
    private static class WaterMarkConfigListener implements ConfigsUpdateCallback {
        private static transient ISurgeon $surgeonFlag;
        final WaterMarkImpl impl;

        WaterMarkConfigListener(WaterMarkImpl impl) {
            this.impl = impl;
        }

        @Override
        public void onConfigUpdate(String namespace, Map<String, String> map) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, namespace, map});
                return;
            }
            Map<String, String> config = UniApi.getConfigCenter().getConfigs("zenvelix_water_mark");
            UniApi.getLogger().d("WaterMarkImpl", "onConfigUpdate:" + config);
            if (config != null) {
                impl.applyConfig(config, true);
            }
        }
    }

    /**
     * Posted to the main handler, where it removes the watermark view by id from the given parent.
     */
    private static class RemoveWaterMarkTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final ViewGroup group;

        RemoveWaterMarkTask(WaterMarkImpl impl, ViewGroup group) {
            this.group = group;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                View waterMarkView1 = group.findViewById(R.id.water_mark_view_id);
                group.removeView(waterMarkView1);
                UniApi.getLogger().d("WaterMarkImpl", "removeWaterMark activity");
            } catch (Throwable e) {
                UniApi.getLogger().e("WaterMarkImpl", e);
            }
        }
    }

    /**
     * Empties and removes the watermark directory under the class lock shared with save and load;
     * the next save recreates it.
     */
    private static class DeleteLocalImageTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        DeleteLocalImageTask(WaterMarkImpl impl) {
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                synchronized (WaterMarkImpl.class) {
                    String filePath = StaticContext.context().getFilesDir().getAbsolutePath() + File.separator + "watermark";
                    File file = new File(filePath);
                    if (file.exists() && file.isDirectory()) {
                        // 目录非空时无法删除，先删除其中的文件
                        File[] children = file.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                child.delete();
                            }
                        }
                        boolean delete = file.delete();
                        UniApi.getLogger().d("WaterMarkImpl", "removeLocalImage delete:" + delete);
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("WaterMarkImpl", e);
            }
        }
    }

    /**
     * Download failure path: drops the current bitmap, then applies the same one-retry rule on
     * failCount as the success listener's bad-event branch. Returns false, where the success
     * listener returns true.
     */
    private static class ImageLoadFailListener implements IPhenixListener<FailPhenixEvent> {
        private static transient ISurgeon $surgeonFlag;
        final WaterMarkImpl impl;
        final String url;

        ImageLoadFailListener(WaterMarkImpl impl, String url) {
            this.impl = impl;
            this.url = url;
        }

        @Override
        public boolean onHappen(FailPhenixEvent event) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
            }
            impl.recycleBitmap();
            UniApi.getLogger().e("WaterMarkImpl", "downloadImage fail:" + url);
            impl.failCount++;
            if (impl.failCount < 2) {
                WaterMarkImpl.downloadImage(impl);
            } else {
                TrackUtils.trackWatermarkGetFailure(JSON.toJSONString(impl.waterInfo), "imgLoadError");
            }
            return false;
        }
    }
}
