/*
 * Hosts the app's main tabbed screen: a ViewPager2 whose pages, tab count and bottom tab bar come
 * from a ContainerManager built in initContentView, next to a side layout inside a DrawerLayout.
 * onCreate sets up the window, theme callbacks, broadcast receivers through MainReceiverHelper and
 * a real-time scene callback. That callback and the join-journey listener only set
 * isNeedRequestTheme, which onResume later consumes by asking the container to refresh its
 * location theme. The back key goes through tab state to switch tabs, step back an inner tab, or
 * start a two-press exit that a later resume cancels. Each method, including the anonymous
 * callbacks, first asks InstrumentAPI.support whether $surgeonFlag handles its id and, if so,
 * forwards the call there instead of running its own body.
 */
package com.taobao.trip.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.golayout.dimension.BaseScreenCalculate;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.zenvelix.thememanager.ThemeUpdateCallback;
import com.ta.utdid2.device.UTDevice;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.common.app.floating.PopLayerDisplay;
import com.taobao.trip.common.app.realtimedata.IRealTimePythonCallback;
import com.taobao.trip.common.app.realtimedata.RealTimePythonResultManager;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.LoginUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarController;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarDataHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.commonbusiness.joinjourney.JoinJourneyComponent;
import com.taobao.trip.commonservice.impl.update.DynamicConfigUpdate;
import com.taobao.trip.fliggydinamicx.InitDinamicX;
import com.taobao.trip.home.autosize.TBAutoSize;
import com.taobao.trip.home.callback.mtop.UploadLocationNet;
import com.taobao.trip.home.dinamicx.jim.JimHomePageFragment;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeRefreshDataImplWork;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreCreateViewManager;
import com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicTriggerManager;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorManager;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorUtils;
import com.taobao.trip.home.domain.data.ShareferenceKeyValueOperation;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.nav.Navigator;
import com.taobao.trip.home.ui.MainReceiverHelper;
import com.taobao.trip.home.utils.ChannelIdUtUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.utils.SystemsSettingUtils;
import com.taobao.trip.home.view.sidelayout.ZenvelixHomeSideLayout;
import com.taobao.trip.launcher.ActivityInstanceCallback;
import com.taobao.trip.launcher.ExitApp;
import com.taobao.trip.splash.splashmama.SplashManager2;

import app.util.StringBuilderFactory2;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.badger.BadgerUtils;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseFragmentActivity implements MainReceiverHelper.IReceiverCallback, ThemeUpdateCallback, TBAutoSize.AutoSizeCallback {
    /**
     * Checked at the top of every method with a string id; when supported, surgeon$dispatch
     * receives this plus the arguments packed in an Object array, and any result is cast back to
     * the method's return type.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These four values are matched as literals against LoginUtils.requestCode in
     * onLoginSuccessed, and each one selects the page opened after a successful login.
     */
    public static final int REQUEST_JOURNEY_LOGIN = 202;
    public static final int REQUEST_MEMBER_LOGIN = 203;
    public static final int REQUEST_MESSAGE_LOGIN = 201;
    public static final int REQUEST_USERCENTER_LOGIN = 200;
    private static final String TAG = "HomeActivity";
    /**
     * Preference key whose value becomes "1" once a location upload finishes; an empty value or
     * "0" makes uploadLocation try again on the next login.
     */
    public static final String UPLOAD_LOCATION_SUCCESS = "upload_location_success";
    public static final String YIXING = "yixing_request";
    /**
     * Set to true by the join-journey jump listener and by the journey_scene callback, and cleared
     * after refreshLocationTheme runs in onResume or onAppBack, so each signal causes at most one
     * refresh.
     */
    private boolean isNeedRequestTheme;
    /**
     * Created in initContentView. Some callers check it for null, but createItemFragment,
     * getItemCount, onResume and the onAutoSized task dereference it directly, so they depend on
     * initContentView having run first.
     */
    private ContainerManager mContainerManager;
    public DrawerLayout mDrawerLayout;
    /**
     * Built without an explicit Looper, so it posts to the thread that constructs the activity;
     * onDestroy clears its pending callbacks.
     */
    private final Handler mHandler = new Handler();
    private MainReceiverHelper mReceiverHelper;
    private final ShareferenceKeyValueOperation mShareferenceKeyValueOperation = new ShareferenceKeyValueOperation();
    public ZenvelixHomeSideLayout mSideLayout;
    /**
     * Makes onFirstResume run only on the first onResume of this activity instance.
     */
    private boolean mFirstResume = true;

    /**
     * Time of the previous back press in milliseconds. The initial -1 makes the first gap larger
     * than 1500, so the first press always shows the hint toast.
     */
    private long mLastClickBackKeyTimes = -1;

    /**
     * Runs the dynamic config update on the global executor. It is called from onFirstResume and
     * from onForground on each return to the app, and a null context returns without doing any
     * work.
     */
    private void checkForUpdate(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            $surgeonFlag.surgeon$dispatch("38", new Object[]{this, context});
            return;
        }
        if (context == null) {
            return;
        }
        // The updater receives the application context rather than the activity passed in.
        final Context appContext = context.getApplicationContext();
        GlobalExecutorService.getInstance().execute(new Runnable() {
            // Each anonymous class carries its own $surgeonFlag, separate from the activity's, so
            // its dispatch ids start again at "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Any Throwable is caught and logged as a warning, so a failing update check
                // cannot escape the executor task.
                try {
                    DynamicConfigUpdate.getInstance(appContext).requireConfigUpdate();
                } catch (Throwable e) {
                    UniApi.getLogger().w("MainFragment", e);
                }
            }
        });
    }

    /**
     * Schedules the process exit 3000 ms later instead of exiting at once. onResume resets the
     * launch flag to false, so coming back to this screen within those 3 seconds cancels the exit.
     */
    private void exitApp() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // Arms the exit. The delayed task acts only if this flag is still true when it runs.
        ActivityInstanceCallback.getInstance().getLaunchFlag().set(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // For example, the user double-presses back at t=0 and reopens the app at t=2 s.
                // onResume clears the flag, so at t=3 s this check fails and nothing is finished.
                if (ActivityInstanceCallback.getInstance().getLaunchFlag().get()) {
                    try {
                        HomeActivity.this.finishHomeActivity();
                        ExitApp.getInstance().exitApp();
                    } catch (Throwable e) {
                        UniApi.getLogger().e(HomeActivity.TAG, "killProcess", e);
                    }
                }
            }
        }, 3000);
    }

    /**
     * Returns the taskIdArray, as a JSON string, of the first entry whose "spm" equals spm.
     * Example: {"taskParamConfigArray":[{"spm":"a","taskIdArray":[1]}]} with "a" gives "[1]".
     */
    private String extractTaskArrayStr(String configJson, String spm) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            return (String) $surgeonFlag.surgeon$dispatch("40", new Object[]{this, configJson, spm});
        } else if (TextUtils.isEmpty(configJson) || TextUtils.isEmpty(spm)) {
            return null;
        } else {
            try {
                JSONObject parseObject = JSON.parseObject(configJson);
                if (!parseObject.containsKey("taskParamConfigArray")) {
                    return null;
                }
                JSONArray configArray = parseObject.getJSONArray("taskParamConfigArray");
                if (configArray == null || configArray.isEmpty()) {
                    return null;
                }
                // The first entry whose spm matches and that has a taskIdArray wins. A matching
                // entry without taskIdArray is skipped, and the loop goes on to later entries.
                for (int i = 0; i < configArray.size(); i++) {
                    JSONObject config = configArray.getJSONObject(i);
                    if (config != null && config.containsKey("spm")) {
                        if (spm.equals(config.getString("spm"))) {
                            JSONArray taskIdArray = config.getJSONArray("taskIdArray");
                            if (taskIdArray != null) {
                                return taskIdArray.toJSONString();
                            }
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e.toString());
                return null;
            }
        }
    }

    /**
     * The finishing and destroyed checks keep realFinish, from the base class, from running a
     * second time on an activity that is already going away.
     */
    private void finishHomeActivity() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        } else if (!isFinishing() && !isDestroyed()) {
            realFinish();
        }
    }

    /**
     * Runs only on the first launch when the splash cache holds neither an image nor a video. It
     * places a full-screen launcher image in its own window through WindowManager, above the
     * activity content, and removes it 1000 ms later.
     */
    private void firstLaunchShadeLayer() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        boolean firstLaunch = VersionUtils.isFirstLaunch(StaticContext.getContext());
        if (firstLaunch && SplashManager2.getInstance().getCacheData().imageData == null && SplashManager2.getInstance().getCacheData().videoData == null) {
            if (firstLaunch) {
                hideSystemUI();
            }
            final WindowManager windowManager = (WindowManager) getSystemService("window");
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.launcher_screen);
            // MATCH_PARENT for both dimensions, here and in the window params.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = 1;
            }
            layoutParams.type = 2;
            layoutParams.format = -3;
            layoutParams.flags = 67110696;
            final FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.addView(imageView);
            // The overlay is added to WindowManager directly rather than to the activity layout,
            // so it must be removed explicitly by the delayed task below.
            windowManager.addView(frameLayout, layoutParams);
            frameLayout.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        // removeViewImmediate detaches the overlay synchronously before the system
                        // UI flags are restored. Any exception is logged so the posted task cannot
                        // crash.
                        windowManager.removeViewImmediate(frameLayout);
                        HomeActivity.this.showSystemUI();
                    } catch (Exception e) {
                        UniApi.getLogger().e(HomeActivity.TAG, e);
                    }
                }
            }, 1000);
        }
    }

    /**
     * ORs two visibility bits into the decor view's current flags and keeps the flags already set;
     * showSystemUI later clears the 4 bit again.
     */
    private void hideSystemUI() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 256 | 4);
    }

    /**
     * A null bundle changes nothing. It is called from onCreate (saved state or getArguments),
     * onNewIntent and onGotoDataReset, so tab selection from extras goes through this one path.
     */
    private void initTabStatus(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, bundle});
            return;
        }
        if (bundle != null) {
            if (this.mContainerManager != null) {
                this.mContainerManager.handleGotoData(bundle);
            }
            // Pager tuning is applied only when a bundle is present. With setSaveEnabled(false)
            // the pager does not save or restore its own view state, so the tab shown comes from
            // handleGotoData.
            setItemViewCacheSize(5);
            this.mViewPager.setSaveEnabled(false);
        }
    }

    /**
     * Runs once per instance, from the first onResume. It checks for updates, reports the push
     * switch, sends channel tracking and binds the dynamic trigger manager to this activity.
     */
    private void onFirstResume() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        checkForUpdate(this);
        commitNotificationSwitch();
        sendFastChannelUtrack();
        HomeDynamicTriggerManager.getInstance().init(this);
    }

    /**
     * Called from onAppBack, so every return to the foreground repeats the config update check.
     */
    private void onForground() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            checkForUpdate(this);
        }
    }

    /**
     * Works as a double-press gate. For example, a press at 10,000 ms stores the time and shows
     * the toast. A press at 11,200 ms gives a gap of 1,200, which is within 1500, so the app
     * exits. A press at 12,800 ms instead gives a gap of 1,800 and only shows the toast again.
     */
    private void pressTwiceToExitApp() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Runs on every back press that reaches this method, including the first press that only
        // shows the toast.
        removePoplayer();
        long currentTimeMillis = System.currentTimeMillis();
        long gap = currentTimeMillis - this.mLastClickBackKeyTimes;
        this.mLastClickBackKeyTimes = currentTimeMillis;
        // A negative gap, from the clock moving backwards, is treated like a first press rather
        // than as a confirmation.
        if (gap < 0 || gap > 1500) {
            UIHelper.showToast(this, "再按一次退出飞猪", Toast.LENGTH_SHORT);
            return;
        }
        exitApp();
        // The task goes to the background at once, while exitApp's finish and process exit wait
        // 3000 ms and can still be cancelled by a resume.
        moveTaskToBack(true);
    }

    /**
     * Runs on every onResume. Any Throwable from the badge library is swallowed with a fixed log
     * message, so resume continues.
     */
    private void removeBadger() {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            $surgeonFlag.surgeon$dispatch("34", new Object[]{this});
            return;
        }
        try {
            BadgerUtils.getInstance().removeBadge(this);
        } catch (Throwable th) {
            UniApi.getLogger().e("ShortcutBadger", "Remove Count Error In Home");
        }
    }

    private void removePoplayer() {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            $surgeonFlag.surgeon$dispatch("35", new Object[]{this});
        } else if (UniApi.getConfigService().getBoolean("trip-home", "back_remove_poplayer", true)) {
            PopLayerDisplay.removePoplayer(this);
        }
    }

    /**
     * Sends the channel tracking event off the main thread. It is called only from onFirstResume.
     */
    private void sendFastChannelUtrack() {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this});
        } else {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    ChannelIdUtUtils.sendFastChannelUtrack();
                }
            });
        }
    }

    /**
     * Runs in onCreate before super.onCreate. On API 28 and above it writes the cutout mode into
     * the window attributes, then may show the first-launch overlay.
     */
    private void setupUI() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attributes);
        }
        firstLaunchShadeLayer();
    }

    /**
     * -5 is ~4, so the mask clears the 4 bit that hideSystemUI set, keeps every other current
     * flag, and ORs in 256 and 1024.
     */
    private void showSystemUI() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & -5) | 256 | 1024);
    }

    /**
     * Called on each login success. The stored flag is read on the executor, and an upload starts
     * only while no earlier upload has finished.
     */
    private void uploadLocation() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    String value = HomeActivity.this.mShareferenceKeyValueOperation.getValue(HomeActivity.UPLOAD_LOCATION_SUCCESS);
                    if (TextUtils.isEmpty(value) || "0".equals(value)) {
                        HomeActivity.this.initUploadLocation(HomeActivity.this, HomeActivity.this.mShareferenceKeyValueOperation);
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().e(HomeActivity.TAG, e);
                }
            }
        });
    }

    /**
     * This is the earliest hook that has a Context, so BaseScreenCalculate is set up with the
     * application context before onCreate or any layout runs.
     */
    @Override
    protected void attachBaseContext(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, context});
            return;
        }
        super.attachBaseContext(context);
        BaseScreenCalculate.init(context.getApplicationContext());
    }

    /**
     * On the executor, reports "1" if notifications are enabled and "0" if not, as a commit event.
     * Nothing is sent when SystemsSettingUtils.isSupported is false or StaticContext has no
     * context.
     */
    public void commitNotificationSwitch() {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            $surgeonFlag.surgeon$dispatch("37", new Object[]{this});
        } else {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        if (SystemsSettingUtils.isSupported()) {
                            Context context = StaticContext.getContext();
                            if (context != null) {
                                boolean isNotificationEnabled = SystemsSettingUtils.isNotificationEnabled(context);
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("trip_is_accept_push", !isNotificationEnabled ? "0" : "1");
                                UniApi.getUserTracker().trackCommitEvent("trip_is_accept_push", null, hashMap);
                            }
                        }
                    } catch (Exception e) {
                        // reporting the push switch is best effort
                    }
                }
            });
        }
    }

    /**
     * Adapter hook from the base class: each pager position gets the fragment that
     * ContainerManager keeps for that index.
     */
    @Override
    protected Fragment createItemFragment(int position) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return (Fragment) $surgeonFlag.surgeon$dispatch("30", new Object[]{this, Integer.valueOf(position)});
        }
        return this.mContainerManager.getFragmentAt(position);
    }

    /**
     * Returns null before initContentView has created the container, so callers must handle a
     * missing controller.
     */
    public ZenvelixTabBarController getZenvelixTabBarController() {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            return (ZenvelixTabBarController) $surgeonFlag.surgeon$dispatch("36", new Object[]{this});
        } else if (this.mContainerManager != null) {
            return this.mContainerManager.getTabBarController();
        } else {
            return null;
        }
    }

    /**
     * The pager's page count equals the container's tab count and needs mContainerManager to be
     * set.
     */
    @Override
    protected int getItemCount() {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("31", new Object[]{this})).intValue();
        }
        return this.mContainerManager.getTabCount();
    }

    @Override
    public String getPageUrl() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (String) $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
        }
        String pageUrl = super.getPageUrl();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof JimHomePageFragment) {
            Fragment homeInnerTabFragment = ((JimHomePageFragment) currentFragment).getHomeInnerTabFragment();
            // An inner tab that has ut-map but no "url" key falls through to the later rules
            // instead of returning null.
            if (!(homeInnerTabFragment == null || homeInnerTabFragment.getArguments() == null || !homeInnerTabFragment.getArguments().containsKey("ut-map"))) {
                Map map = (Map) homeInnerTabFragment.getArguments().get("ut-map");
                if (map != null && map.containsKey("url")) {
                    return (String) map.get("url");
                }
            }
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                try {
                    String queryParameter = intent.getData().getQueryParameter("fpt");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        Uri.Builder buildUpon = Uri.parse(pageUrl).buildUpon();
                        buildUpon.appendQueryParameter("fpt", queryParameter);
                        pageUrl = buildUpon.build().toString();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, e);
                }
            }
        } else {
            // This branch runs only when the base URL is empty. A ut-map without "url" returns
            // null here and does not fall back to the page-name rule.
            if (!(currentFragment == null || currentFragment.getArguments() == null || !currentFragment.getArguments().containsKey("ut-map"))) {
                Map map2 = (Map) currentFragment.getArguments().get("ut-map");
                if (map2 != null) {
                    return (String) map2.get("url");
                }
            }
            if (!TextUtils.isEmpty(getPageName())) {
                return StringBuilderFactory2.newBuilder("page://").append(getPageName()).toString();
            }
        }
        return pageUrl;
    }

    @Override
    protected ViewPager2 getViewPager() {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (ViewPager2) $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
        }
        // Looks the view up on each call. initContentView hands this result to ContainerManager,
        // so it needs setContentView to have run.
        return (ViewPager2) findViewById(R.id.zenvelix_container);
    }

    @Override
    protected void initContentView() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        // The layout must be set first so that all the findViewById calls below find their views.
        setContentView(R.layout.activity_zenvelix_container);
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.zenvelix_drawer_layout);
        if (this.mDrawerLayout != null) {
            // The drawer gets a fixed lock mode right away, so it starts locked rather than in the
            // default mode.
            this.mDrawerLayout.setDrawerLockMode(1);
        }
        this.mSideLayout = (ZenvelixHomeSideLayout) findViewById(R.id.zenvelix_side_container);
        // The container is given the bottom tab bar, the pager and the bottom bar container view.
        // From here on, getItemCount, createItemFragment and the theme and tab methods can use it.
        this.mContainerManager = new ContainerManager(this, (BottomTabBar) findViewById(R.id.zenvelix_bottom_view), getViewPager(), findViewById(R.id.zenvelix_bottom_bar_container));
    }

    /**
     * Builds and sends a location upload over the fusion bus. With no last known location nothing
     * is sent and the success flag stays as it was, so the next login tries again.
     */
    public void initUploadLocation(Context context, final ShareferenceKeyValueOperation shareferenceKeyValueOperation) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, context, shareferenceKeyValueOperation});
            return;
        }
        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation != null) {
            UploadLocationNet.UploadLocationRequest uploadLocationRequest = new UploadLocationNet.UploadLocationRequest();
            // appInfos is a fixed prefix followed directly by the ttid and the app version, with
            // no separator between those two.
            uploadLocationRequest.appInfos = StringBuilderFactory2.newBuilder("ALITRIP,12663307,").append(UniApi.getEnv().getTtid()).append(Utils.GetAppVersion(context)).toString();
            uploadLocationRequest.device_id = Utils.getLocalDeviceID(context, UniApi.getEnv().getAppKey());
            uploadLocationRequest.os = "2";
            uploadLocationRequest.ip = Utils.getHostIp();
            // wifis is "yes" only when Utils.getWifiOr2gOr3G reports "WF", compared without regard
            // to case.
            uploadLocationRequest.wifis = Utils.getWifiOr2gOr3G(context).equalsIgnoreCase("WF") ? "yes" : "no";
            if (!TextUtils.isEmpty(String.valueOf(lastLocation.getLatitude()))) {
                // location is sent as "latitude,longitude", for example "30.2,120.1".
                uploadLocationRequest.location = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            }
            uploadLocationRequest.utdid = UTDevice.b(context);
            // The anonymous message subclass unwraps the typed response into its data payload; any
            // other object becomes null.
            FusionMessage message = new MTopNetTaskMessage<UploadLocationNet.UploadLocationRequest>(uploadLocationRequest, UploadLocationNet.UploadLocationResponse.class) {
                private static final long serialVersionUID = -5786383727587916625L;
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Object convertToNeedObject(Object obj) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, obj});
                    } else if (obj instanceof UploadLocationNet.UploadLocationResponse) {
                        return ((UploadLocationNet.UploadLocationResponse) obj).getData();
                    } else {
                        return null;
                    }
                }
            };
            // Only onFinish records success. onFailed just defers to the default handling, so a
            // failed upload leaves the flag unset for a later retry.
            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    } else {
                        super.onFailed(fusionMessage);
                    }
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    // The success flag is written on the executor, off the callback's thread.
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            } else if (shareferenceKeyValueOperation != null) {
                                shareferenceKeyValueOperation.putValue(HomeActivity.UPLOAD_LOCATION_SUCCESS, "1");
                            }
                        }
                    });
                }
            });
            FusionBus.getInstance(null).sendMessage(message);
        }
    }

    /**
     * On return to the foreground, the config update check runs and the location theme is always
     * refreshed. The pending flag is then cleared so that the following onResume does not refresh
     * it a second time.
     */
    @Override
    public void onAppBack() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        onForground();
        if (this.mContainerManager != null) {
            this.mContainerManager.refreshLocationTheme();
            this.isNeedRequestTheme = false;
        }
    }

    /**
     * Uses the same delayed, cancellable exit as the back-key path.
     */
    @Override
    public void onAppExit() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        } else {
            exitApp();
        }
    }

    /**
     * The tab bar reset is posted to mHandler rather than run inline. onDestroy removes pending
     * posts, so a reset queued just before destruction does not run.
     */
    @Override
    public void onAutoSized(Context context, Configuration configuration) {
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            $surgeonFlag.surgeon$dispatch("41", new Object[]{this, context, configuration});
        } else {
            this.mHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    HomeActivity.this.mContainerManager.resetTabBar();
                }
            });
        }
    }

    @Override
    @SuppressLint({"InlinedApi"})
    protected void onCreate(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // getDecorView creates the decor view if it does not exist yet, so the window is set up
        // before setupUI changes its attributes and system UI flags.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView();
        }
        Utils.openGpuAccelerated(this);
        setupUI();
        HomePreCreateViewManager.getInstance().bindActivity(this);
        InitDinamicX.getInstance().init2(this);
        ThemeManager.getInstance();
        // super.onCreate gets null, so the base class does not restore saved state. The original
        // bundle is still used below for tab selection only.
        super.onCreate(null);
        StatusBarUtils.setupStatusBar(getWindow());
        if (bundle != null) {
            // Drops the saved fragment state from the bundle, so the bundle that initTabStatus
            // receives carries no stale fragments.
            bundle.putParcelable("android:support:fragments", null);
        }
        Navigator.getInstance().setActivity(this);
        this.mReceiverHelper = new MainReceiverHelper(this, this);
        // On a fresh start there is no saved state, so the tab data comes from getArguments
        // instead.
        if (bundle == null) {
            bundle = getArguments();
        }
        initTabStatus(bundle);
        // Applies the current theme at once, then registers for later changes; onDestroy
        // unregisters this callback.
        onThemeUpdate();
        ThemeManager.getInstance().registerChangeCallback(this);
        JoinJourneyComponent.setJumpActionListener(new JoinJourneyComponent.JumpActionListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void jumpCallBack() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                } else {
                    HomeActivity.this.isNeedRequestTheme = true;
                }
            }
        });
        // A result for the journey_scene/journey_cep pair sets the theme refresh flag and records
        // a tracking click; a failure has no effect. onDestroy unregisters this pair.
        RealTimePythonResultManager.getInstance().registerPythonCallback("journey_scene", "journey_cep", new IRealTimePythonCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(String statusCode, String statusMsg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, statusCode, statusMsg});
                }
            }

            @Override
            public void onFinish(String scene, String pythonName, String data) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, scene, pythonName, data});
                    return;
                }
                HomeActivity.this.isNeedRequestTheme = true;
                HomeTrackHelper.trackClick(null, "smart_behavior", "181.9476855.smart_behavior.journey_scene", null);
            }
        });
        this.mReceiverHelper.registerReceivers();
        try {
            // Ad tracking setup errors are logged and creation continues.
            AliMaMaADTrack.getInstance().init(StaticContext.getApplication(), null);
        } catch (Throwable th) {
            UniApi.getLogger().e(TAG, "AliMaMaADTrack failed in HomeActivity", th);
        }
        // The monitor is attached to this activity before it is started.
        ZenvelixHomeMonitorUtils.attach(this);
        ZenvelixHomeMonitorManager.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this});
            return;
        }
        // super.onDestroy runs first, inside the try. A Throwable at any step is logged, but it
        // also skips all the cleanup after that step.
        try {
            super.onDestroy();
            RealTimePythonResultManager.getInstance().unRegisterPythonCallback("journey_scene", "journey_cep");
            RealTimePythonResultManager.getInstance().unRegisterPythonCallback("search_task", "search_task");
            if (this.mContainerManager != null) {
                this.mContainerManager.onHostDestroy();
            }
            ThemeManager.getInstance().clearTheme();
            ThemeManager.getInstance().unregisterChangeCallback(this);
            if (this.mReceiverHelper != null) {
                this.mReceiverHelper.unregisterReceivers();
            }
            // Drops any resetTabBar task still queued by onAutoSized, which would otherwise touch
            // the container after teardown.
            this.mHandler.removeCallbacksAndMessages(null);
        } catch (Throwable th) {
            UniApi.getLogger().e(TAG, th);
        }
    }

    /**
     * Receiver callback that applies new goto data through the same path as a new intent.
     */
    @Override
    public void onGotoDataReset(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, bundle});
            return;
        }
        initTabStatus(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(keyCode), keyEvent})).booleanValue();
        }
        // Back is always consumed, so the framework's default back handling never runs on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no container there is no tab state to check, so back goes straight to the
            // two-press exit.
            if (this.mContainerManager == null) {
                pressTwiceToExitApp();
            } else if (this.mContainerManager.getCurrentTabIndex() == 0) {
                if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
                    pressTwiceToExitApp();
                } else {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof JimHomePageFragment) {
                        ((JimHomePageFragment) currentFragment).back2BeforeTab();
                    }
                }
            } else {
                this.mContainerManager.selectTab(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Starts a location upload, opens the page matching the stored login request code, and always
     * fires OnUserLoginStatusChange with an empty map. A code outside 200 to 203 opens nothing.
     */
    @Override
    public void onLoginSuccessed() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        uploadLocation();
        if (LoginUtils.requestCode == 200) {
            HomeNavUtils.navigate(this, "usercenter_home", "home_tab", "", null, NavHelper.Anim.none);
        } else if (LoginUtils.requestCode == 201) {
            HomeNavUtils.navigate(this, "message_center_tab", "home_tab", "", null, NavHelper.Anim.none);
        } else if (LoginUtils.requestCode == 202) {
            HomeNavUtils.navigate(this, "journey_home", "home_tab", "", null, NavHelper.Anim.none);
        } else if (LoginUtils.requestCode == 203) {
            HomeNavUtils.navigate(this, "https://market.m.taobao.com/app/trip/native-tab-member/pages/home", "home_tab", "", null, NavHelper.Anim.none);
        }
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnUserLoginStatusChange", new HashMap<>());
    }

    /**
     * Fires the same login status event as a login, so triggers cannot tell the two apart from the
     * event name.
     */
    @Override
    public void onLogoutSuccessed() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnUserLoginStatusChange", new HashMap<>());
    }

    /**
     * Applies tab selection from the new intent's extras and stores its "testId" extra in a static
     * field. A missing extra stores null, and any failure, such as a null intent, is logged as a
     * warning.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        try {
            initTabStatus(intent.getExtras());
            HomeRefreshDataImplWork.testId = intent.getStringExtra("testId");
        } catch (Throwable th) {
            UniApi.getLogger().w("HomeActivty", th);
        }
    }

    /**
     * Apart from the dispatch check, a network change does nothing here.
     */
    @Override
    public void onNetworkStatusChanged(boolean isAvailable, String type) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(isAvailable), type});
        }
    }

    /**
     * Sets the static tracking flag before super.onPause, then fires OnAppEnterBackground on every
     * pause, including when another activity of the app covers this one.
     */
    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        TabUIManager.trackEnabled = true;
        super.onPause();
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnAppEnterBackground", new HashMap<>());
    }

    /**
     * Clearing the launch flag cancels any pending delayed exit. The logged time covers only the
     * work between the timestamp and the log call, not super.onResume or removeBadger.
     */
    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        super.onResume();
        removeBadger();
        long currentTimeMillis = System.currentTimeMillis();
        ActivityInstanceCallback.getInstance().getLaunchFlag().set(false);
        if (this.mFirstResume) {
            this.mFirstResume = false;
            onFirstResume();
        }
        if (this.isNeedRequestTheme && this.mContainerManager != null) {
            this.mContainerManager.refreshLocationTheme();
            this.isNeedRequestTheme = false;
        }
        UniApi.getLogger().d("CheckTime", StringBuilderFactory2.newBuilder("onResume ").append(System.currentTimeMillis() - currentTimeMillis).append(" ms").toString());
        // Dereferences mContainerManager without a null check, so it relies on initContentView
        // having run.
        this.mContainerManager.exposeTabs();
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnAppEnterForeground", new HashMap<>());
    }

    /**
     * Before super saves state, the current fragment's tag is mapped to an id and stored as
     * "tab_page" so that the restored bundle can select that tab. When no id is found, nothing is
     * stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this, bundle});
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            String exchangeId = ZenvelixTabBarDataHelper.exchangeId(currentFragment.getTag());
            if (exchangeId != null) {
                bundle.putString("tab_page", exchangeId);
            }
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Only calls super.onStop; it exists so the dispatch check can also cover this callback.
     */
    @Override
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.onStop();
    }

    /**
     * Called once from onCreate and then by ThemeManager on each change. Before the container
     * exists it does nothing.
     */
    @Override
    public void onThemeUpdate() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        } else if (this.mContainerManager != null) {
            this.mContainerManager.updateTheme();
        }
    }
}
