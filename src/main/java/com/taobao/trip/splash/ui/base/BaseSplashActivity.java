/*
 * Base class for the splash-screen activity, which shows one cached ad bid and then leaves.
 * onCreate reads the launch extras and loads the bid from SplashManager2. If there is no bid or
 * resource, it leaves at once through onError and doNext; otherwise it builds the tracking
 * parameters, creates the countdown timer, wires the shake or slide-up trigger and lets the
 * subclass build its views. Subclasses supply the resource paths, show time and view, and handle
 * ticks, timeout, skip and entry; both triggers call onEntry. doNext is the single exit: it
 * finishes a hot splash and opens the home page otherwise.
 */
package com.taobao.trip.splash.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.monitor.impl.data.GlobalStats;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.splash.business.ShakeListener;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.base.SplashRunnableManager;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.splashswitch.SplashSwitch_;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;
import com.taobao.trip.splash.splashmama.utils.SplashStartActivityUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSplashActivity extends BaseActivity implements SplashLifeCircle {
    public static final String TAG = "Splash";
    public static final String TEMPLATE_TYPE_NORMAL = "normal";
    public static final String TEMPLATE_TYPE_PURE = "pure";
    public static final String TEMPLATE_TYPE_IMMERSIVE = "immersive";
    public static final String TRIGGER_TYPE_SHAKE = "shake";
    public static final String TRIGGER_TYPE_SLIDE = "upglide";
    protected static final String CLICK_SPM_SKIP = "skip_button";
    protected static final String CLICK_SPM_TIMEOUT = "timeout_button";
    protected static final String DEFAULT_ENTRY_TEXT = "点击跳转详情页面或第三方应用";
    /**
     * First two segments of every tracking id; generateTrackParams appends the third segment, and
     * callers append the fourth.
     */
    protected String mSpmAB = "181.11187363.";
    /**
     * Extra tracking properties filled in generateTrackParams, then sent with each exposure and
     * each click tracked through the user tracker.
     */
    protected Map<String, String> mArgs = new HashMap<String, String>();
    /**
     * Null until generateTrackParams runs, so the exposure and click helpers are only meaningful
     * after onCreate gets past its early returns.
     */
    protected String mSpmABC;
    protected boolean isHotSplash = false;
    /**
     * Overwritten in onCreate from the bid's source, so the default only matters if onCreate
     * returned before that point.
     */
    protected boolean isZenvelixSplash = true;


    protected FrameLayout mEntryView;
    protected View mEntryInnerView;
    protected ZenvelixImageView mGuideView;
    protected TextView mEntryTv;

    protected String mResourceUrl;
    protected String mResourceNetUrl;
    protected String mTemplateType;

    /**
     * 是否已经跳离开页面
     */
    protected volatile boolean mHasLeave = false;

    /**
     * Read from the "isUrgentStatus" launch extra; when true, a missing local resource does not
     * abort, and display results also report the urgent outcome.
     */
    protected volatile boolean isUrgentStatus = false;

    /**
     * Clamped in onCreate to the range 200 to 3000.
     */
    protected int urgentTimeout;
    protected volatile boolean isSplashReady = false;


    //现在通过摇一摇跳转
    protected ShakeListener mShakeListener;


    protected CountDownTimer countDownTimer;

    //寻址上滑区域 view
    protected View mSlideUpZone;

    protected SplashSwitch_ splashSwitch;

    /**
     * The cached bid being shown; onCreate guarantees it and its creative are non-null before any
     * trigger, view or tracking setup runs.
     */
    protected SplashItem2.SeatBean.BidsBean mCurrentData;


    public BaseSplashActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the cutout and layout flags are set on the window before
        // the base class creates anything.
        setupUI();


        super.onCreate(savedInstanceState);
        GlobalStats.c = true;
        splashSwitch = new SplashSwitch_();
        UniApi.getSwitchManager().register(splashSwitch, true);
        //判断是否紧急启动
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String type = bundle.getString("type");

                isUrgentStatus = bundle.getBoolean("isUrgentStatus");
                urgentTimeout = bundle.getInt("urgentTimeout");
                // A missing extra reads as 0 and becomes 200; 5000 becomes 3000.
                if (urgentTimeout < 200) {
                    urgentTimeout = 200;
                } else if (urgentTimeout > 3000) {
                    urgentTimeout = 3000;
                }

                // Any other or absent type counts as a cold start, which makes doNext open the
                // home page instead of just finishing.
                isHotSplash = "hot".equals(type);

            }
        }
        // When this returns early, countDownTimer stays null; finishCountDownTimer's null check
        // covers that in onDestroy.
        mCurrentData = SplashManager2.getInstance().getCacheData().secondBid;
        if (null == mCurrentData || null == mCurrentData.getCreative()) {
            onError("noData", null);
            return;
        }


        mResourceUrl = getResourcePath();
        mResourceNetUrl = getResourceNetUrl();
        //如果没有图片 进行容错处理
        if (TextUtils.isEmpty(mResourceUrl) && !isUrgentStatus) {

            onError("noSourceUrl", null);
            return;


        }

        // Must be set before generateTrackParams, which reads isZenvelixSplash, isHotSplash and
        // mResourceNetUrl.
        isZenvelixSplash = TextUtils.equals("zenvelix", mCurrentData.getSource());


        //生成通用数据（包括track所需的参数）
        generateTrackParams();

        // Fallback of 3 is passed to checkShowTime when the creative has no show time.
        int defaultShow = 3;
        if (mCurrentData.getCreative() != null) {
            if (mCurrentData.getCreative().getShowTime() != null) {
                defaultShow = mCurrentData.getCreative().getShowTime().getValue();
            }
            mTemplateType = mCurrentData.getCreative().getTemplateType();
            if (TextUtils.isEmpty(mTemplateType)) {
                mTemplateType = TEMPLATE_TYPE_NORMAL;
            }
        }

        //初始化定时器
        countDownTimer = new CountDownTimer(checkShowTime(defaultShow) * 1000L + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    BaseSplashActivity.this.onTimeTick(millisUntilFinished);
                } catch (Throwable t) {

                    // Any exception from the subclass tick or timeout is reported through onError,
                    // which also leaves the page.
                    onError("timeTickError", t);
                }
            }

            @Override
            public void onFinish() {
                try {
                    BaseSplashActivity.this.onTimeOut();
                } catch (Throwable t) {
                    onError("timeOutError", t);
                }
            }
        };


        try {
            //初始化马妈sdk
            AliMaMaADTrack.getInstance().init(StaticContext.getApplication(), null);
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, "AliMaMaADTrack failed in HomeActivity", e);
        }

        // These four setup calls each return early when their view is null or the trigger type
        // does not match. They run after initView, except for the shake listener, so the subclass
        // must have assigned mGuideView, mEntryTv and mSlideUpZone by then.
        initShakeListener();
        initView(this);

        setGuideView();
        setEntryTv();
        initSlideZone();


        UniApi.getLogger().d(TAG, "onCreated done");
    }

    private void initShakeListener() {

        // Only a shake trigger gets a listener; for other types mShakeListener stays null, and
        // onResume and onPause skip it.
        if (!TRIGGER_TYPE_SHAKE.equals(mCurrentData.getCreative().getTriggerType())) {
            return;
        }
        mShakeListener = new ShakeListener(this);
        //增加摇一摇效果
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                UniApi.getLogger().d(TAG, "onShake");

                /**
                 * 锁定时间
                 */
                long thisShakeTime = System.currentTimeMillis();
                // The first shake only records its time and does nothing else. Each later shake is
                // compared against that first timestamp, which is not updated here, and enters
                // once 10 ms or more have passed.
                if (lastShakeTime <= 0) {
                    lastShakeTime = thisShakeTime;
                    return;
                }

                if (thisShakeTime - lastShakeTime < minShakeTime) {
                    return;
                }

                try {
                    onEntry(mEntryView);
                } catch (Throwable t) {
                    onError("onShake", t);
                }
            }
        });
    }

    private long lastShakeTime = 0;
    private final long minShakeTime = 10;//10ms
    private final int minSlideUpDistance = 100;//100像素
    private float lastSlideY = 0;

    //现在通过上滑跳转
    private void initSlideZone() {
        // Returns when the subclass view has no slide zone or the trigger is not a slide, leaving
        // the zone in its existing visibility.
        if (mSlideUpZone == null) {
            return;
        }
        if (!TRIGGER_TYPE_SLIDE.equals(mCurrentData.getCreative().getTriggerType())) {
            return;
        }

        mSlideUpZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float pressY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastSlideY = pressY;
                        break;
                    case MotionEvent.ACTION_UP:

                        // Y grows downward, so an upward swipe gives a positive difference. For
                        // example, pressing at 800 and releasing at 650 gives 150, which is at
                        // least 100, so onEntry runs.
                        if (lastSlideY - pressY >= minSlideUpDistance) {
                            onEntry(mEntryView);
                        }


                        break;

                    default:
                        break;
                }

                // Consuming every event, including ACTION_DOWN, is what makes the view receive the
                // later ACTION_UP of the same gesture.
                return true;
            }
        });

        mSlideUpZone.setVisibility(View.VISIBLE);

    }


    private void openHomeActivity() {
        SplashStartActivityUtils.openHomePage(this, null);
    }

    protected void exposureViewByUT(String controlName) {
        // Records a successful display (state 0) right away; the user-tracker exposure itself is
        // posted to the monitor thread.
        SplashDiyEventUtils.trackDisplayState(0, mResourceNetUrl);
        if (isUrgentStatus) {
            SplashDiyEventUtils.trackEnterUrgent(true);
        }


        String spmcnt = controlName;
        final String fullSpm = mSpmABC + spmcnt;

        SplashRunnableManager.postToMonitor(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(fullSpm)) {
                    return;
                }

                // spm 需为 a.b.c.d 四段
                String[] arr = fullSpm.split("\\.");
                // Example: mSpmABC "181.11187363.zenvelix_X." plus "skip_button" gives four
                // segments, with arr[2] = "zenvelix_X" as the C part. A control name containing a
                // dot yields more segments and the exposure is dropped.
                if (arr.length != 4) {
                    return;
                }


                UniApi.getUserTracker().trackExposure(fullSpm, getPageName(), arr[2], mArgs);

            }
        });
    }

    /**
     * Hands the bid's tracking entries to SplashManager2 to send; trackClickByOldMama reuses this
     * method for clicks.
     */
    protected void exposureViewByOldMama(List<SplashItem2.SeatBean.BidsBean.MonitorBean.TrackingBean> trackingBeans) {

        SplashManager2.getInstance().sendTrackings(this, trackingBeans);
    }

    protected void exposureViewByNewMama() {
        // Does nothing when the bid has no expose data; otherwise it reads the "ifs", "nameSpace"
        // and "pid" keys.
        com.alibaba.fastjson.JSONObject monitor = mCurrentData.getExposeData();

        if (monitor != null && !monitor.isEmpty()) {
            AliMaMaADTrack.getInstance().trackShowWithIfs(
                    monitor.getString("ifs"),
                    monitor.getString("nameSpace"),
                    monitor.getString("pid"),
                    null
            );
        }
    }

    /**
     * controlName is the click name given to the tracker, while spmcnt becomes the fourth segment
     * of the tracking id.
     */
    protected void trackClickByUt(final View v, final String controlName, String spmcnt) {

        final String fullSpm = mSpmABC + spmcnt;

        SplashRunnableManager.postToMonitor(new Runnable() {
            @Override
            public void run() {
                UniApi.getUserTracker().uploadClickProps(v, controlName, mArgs, fullSpm);
            }
        });
    }

    protected void trackClickByOldMama(List<SplashItem2.SeatBean.BidsBean.MonitorBean.TrackingBean> trackingBeans) {
        exposureViewByOldMama(trackingBeans);
    }

    /**
     * Safe to call more than once or before the timer exists; cancel only stops future callbacks.
     */
    protected void finishCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public abstract String getSplashType();

    /**
     * Example: a hot Zenvelix splash gives "181.11187363.zenvelix_<type>_hot.". The trailing dot lets
     * callers append the D segment.
     */
    public void generateTrackParams() {
        StringBuilder append = new StringBuilder();
        if (isZenvelixSplash) {
            append.append("zenvelix_");
        } else {
            append.append("mama_");
        }
        append.append(getSplashType());
        if (isHotSplash) {
            append.append("_hot.");
        } else {
            append.append(".");
        }
        mSpmABC = mSpmAB + append.toString();
        UniApi.getLogger().i(TAG, "spmAbc=" + mSpmABC);

        // 组时所需字段
        SplashItem2.SeatBean.BidsBean.AdgroupBean adgroupBean = mCurrentData.getAdgroup();
        if (adgroupBean != null) {
            mArgs.put("adgroup", JSON.toJSONString(adgroupBean));
        }
        mArgs.put("source", mCurrentData.getSource());
        mArgs.put("creativeId", mCurrentData.getUniqueId());
        mArgs.put("url", mResourceNetUrl);

        com.alibaba.fastjson.JSONObject userTrackArgs = mCurrentData.getTrackArgs();
        // Track-arg values are stored as strings, and null values are skipped. A key that repeats
        // "source", "creativeId", "url" or "adgroup" replaces the value put above it.
        if (userTrackArgs != null && !userTrackArgs.isEmpty()) {
            for (String key : userTrackArgs.keySet()) {
                Object valueObj = userTrackArgs.get(key);
                if (valueObj != null) {
                    mArgs.put(key, String.valueOf(valueObj));
                }
            }
        }
    }

    /**
     * 获取开屏时间
     */
    public abstract int checkShowTime(int showtime);

    /*

     * 资源准备完成

     * 1、开始展示界面
     * 2、开始定时器
     */
    public abstract void onResourceReady();

    /*
     * 点击开屏页
     */
    public abstract void onEntry(View entryView);

    /*
     * 定时器回调
     */
    public abstract void onTimeTick(long leave);

    /*
     * 点击跳过按钮
     */
    public abstract void onClickSkip(View view);

    /*
     * 定时器结束时的回调
     */
    public abstract void onTimeOut();

    /**
     * Every failure path ends here. It logs the reason, reports display state 1 with the reason,
     * then leaves the page through doNext.
     */
    public void onError(String reason, Throwable e) {
        UniApi.getLogger().e(TAG, reason, e);
        SplashDiyEventUtils.trackDisplayStateWithReason(1, reason, mResourceNetUrl);
        if (isUrgentStatus) {
            SplashDiyEventUtils.trackEnterUrgent(false);
        }
        doNext();
    }

    public abstract void initView(Context context);

    /**
     * mHasLeave is set before leaving; nothing in this class reads it.
     */
    protected void doNext() {
        mHasLeave = true;

        if (isHotSplash) {
            finish();
        } else {
            openHomeActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated like leaving the splash, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doNext();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled here so a pending onTimeOut cannot call doNext after the activity
        // is gone.
        super.onDestroy();
        finishCountDownTimer();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops shake detection, and onResume re-registers it, so shakes only count while
        // the page is in front.
        if (mShakeListener != null) {
            mShakeListener.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShakeListener != null) {
            mShakeListener.register();
        }
    }

    protected abstract String getResourceNetUrl();

    protected abstract String getResourcePath();

    //查找entry返回到页面的URL
    protected String getTargetUrl(List<SplashItem2.SeatBean.BidsBean.LandingBean.DefaultLandingBean> defaultLandings) {
        // Returns the URL of the first entry with openType 1 and a non-empty URL. Null entries,
        // entries of other open types and entries with empty URLs are skipped. For example, [type
        // 2, type 1 with empty url, type 1 with "x"] gives "x". If nothing matches, it logs and
        // returns null.
        if (defaultLandings == null || defaultLandings.size() < 1) {
            return null;
        }

        for (SplashItem2.SeatBean.BidsBean.LandingBean.DefaultLandingBean defaultLanding : defaultLandings) {
            if (defaultLanding == null) {
                continue;
            }

            //openType 1: Url
            if (1 == defaultLanding.getOpenType()) {
                String targetUrl = defaultLanding.getUrl();
                if (TextUtils.isEmpty(targetUrl)) {
                    if (mArgs != null) {
                        UniApi.getLogger().e(TAG, "openType=1 but url is empty" + mArgs.toString());
                    } else {
                        UniApi.getLogger().e(TAG, "openType=1 but url is empty");
                    }
                    continue;
                }

                return targetUrl;
            }
        }


        if (mArgs != null) {
            UniApi.getLogger().e(TAG, "no support openType," + mArgs.toString());
        } else {
            UniApi.getLogger().e(TAG, "no support openType");
        }
        return null;
    }


    private void setupUI() {
        Window window = getWindow();

        // Cutout mode exists only from API 28, so on older devices only the layout flags below are
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }

        // Lets the content lay out behind the status bar while keeping insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void setGuideView() {
        if (mGuideView == null) {
            return;
        }

        // Both checks read the same trigger type, so at most one guide animation is set. For other
        // types the guide view keeps its existing visibility.
        if (TRIGGER_TYPE_SHAKE.equals(mCurrentData.getCreative().getTriggerType())) {
            mGuideView.setImageUrlSkipAutoSize("https://gw.alicdn.com/imgextra/i2/O1CN01xDVNty1iynzpTQRtk_!!6000000004482-54-tps-158-133.apng");
            mGuideView.setVisibility(View.VISIBLE);
        }

        if (TRIGGER_TYPE_SLIDE.equals(mCurrentData.getCreative().getTriggerType())) {
            mGuideView.setImageUrlSkipAutoSize("https://gw.alicdn.com/imgextra/i2/O1CN01lx4fpv1yVWWWFURtx_!!6000000006584-54-tps-164-397.apng");
            mGuideView.setVisibility(View.VISIBLE);
        }

    }

    private void setEntryTv() {
        if (mEntryTv == null) {
            return;
        }

        String triggerType = mCurrentData.getCreative().getTriggerType();
        // The creative's prefix is used only for shake and slide triggers. For example, prefix "A"
        // and button name "B" give "AB" for a slide trigger and just "B" for a normal one.
        String prefixText = (!TextUtils.isEmpty(mCurrentData.getCreative().getPrefixText())) && (TRIGGER_TYPE_SHAKE.equals(triggerType) || TRIGGER_TYPE_SLIDE.equals(triggerType)) ? mCurrentData.getCreative().getPrefixText() : "";

        String defaultLandingBtn = mCurrentData.getSplashButtonName();
        // A bid without a button name falls back to the default entry text.
        if (TextUtils.isEmpty(defaultLandingBtn)) {
            defaultLandingBtn = DEFAULT_ENTRY_TEXT;
        }

        String buttonText = prefixText + defaultLandingBtn;
        mEntryTv.setText(buttonText);
    }

    protected void saveSplashCount(final String splashCountStr) {
        // Empty counts are ignored; otherwise the recording runs on the download executor instead
        // of the calling thread.
        if (!TextUtils.isEmpty(splashCountStr)) {
            SplashRunnableManager.executeDownload(new Runnable() {
                @Override
                public void run() {
                    SplashManager2.getInstance().recordSplashCount(splashCountStr);
                }
            });

        }
    }


    @Override
    public String getPageName() {
        return "Page_Splash";
    }

    @Override
    public String getPageSpmCnt() {
        // Fixed page-level id; its first two segments match mSpmAB.
        return "181.11187363.0.0";
    }
}
