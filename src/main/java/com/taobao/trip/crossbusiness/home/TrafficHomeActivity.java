/*
 * Hosts the traffic home screen: a top tab bar switching between flight, train, bus and car pages,
 * a title bar, a collapsing flight search header and a background image loaded from a URL.
 * onCreate runs a fixed chain: initCommon reads the cached config into mConfigData, parseParams
 * picks the starting business and builds page configs, the fragment manager, background URL and
 * grey mode, initTitleBar sets up the nav bar and red packet links, initFlightTopView uses that
 * nav bar, and initTabLayout builds the tabs and their selection listener. mCurrentSelect, the
 * Pages and PageNo maps and the per-business URL and grey fields are shared by that listener,
 * result forwarding and scroll handling. Fragments call back in through updateScrollY,
 * updateFlightSearchInfo, updateShareData and the register methods.
 */
package com.taobao.trip.crossbusiness.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.ImageEngine;
import com.coorchice.library.SuperTextView;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import mivevan.android.navbar.impl.components.button.ZenvelixImageComponent;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMoreComponent;
import com.zenvelix.fast.R;
import com.zenvelix.thunderbird.asynclayout.LayoutFile;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.crossbusiness.home.model.PageConfig;
import com.taobao.trip.crossbusiness.home.net.FunctionControlNet;
import com.taobao.trip.crossbusiness.home.util.HomePageColorFilterUtils;
import com.taobao.trip.crossbusiness.home.util.LoginService;
import com.taobao.trip.crossbusiness.home.util.STVImageEngine;
import com.taobao.trip.crossbusiness.home.util.TrafficHomeBackgroundAdjuster;
import com.taobao.trip.crossbusiness.home.util.TrafficPreferences;
import com.taobao.trip.crossbusiness.home.util.TrafficUtils;
import com.taobao.trip.crossbusiness.home.widget.FragmentChangeManager;
import com.taobao.trip.crossbusiness.home.widget.TrafficHomeTopTabLayout;
import com.taobao.trip.crossbusiness.widget.TrafficBottomDialog;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.router.OnCloseDialogFragment;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@LayoutFile(xml = "traffic_home")
public class TrafficHomeActivity extends TrafficAsyncActivity implements ITrafficHome {
    private final String TAG = "TrafficHomeActivity";
    /**
     * Request code passed to the login call in handlePreLogin and matched in the login listener to
     * record the login success exposure.
     */
    public static final int LOGIN_REQUEST_CODE = 9999;
    private NavgationbarView mTitleNavBar;
    private TrafficHomeTopTabLayout mTabLayout;
    private FragmentChangeManager mFragmentChangeManager;
    private Resources mResources;

    private TrafficBottomDialog mTrafficBottomDialog;

    private View mFlightTopView;
    /**
     * Set after the first page-level search box exposure, so that event is sent once per activity
     * while the view-level exposure is sent on every qualifying scroll.
     */
    private boolean hasFlightTopTackExp;
    private boolean flightTopViewIsRound;
    private String flightTopViewDep;
    private String flightTopViewArr;
    private String flightTopViewDesc;
    private UIHelper mUIHelper;
    /**
     * Holds the data object of the cached config only when its success field is the string true;
     * otherwise it stays null, and the config blocks in this class check for null before reading
     * it.
     */
    private JSONObject mConfigData;
    /**
     * Used with page types as list indexes: onActivityResult fetches the current page with
     * Pages.get(mCurrentSelect) as the index.
     */
    private ArrayList<PageConfig> mPageConfigs;

    /**
     * Listeners registered through registerOnActivityResult receive every result after the current
     * tab's fragment has seen it.
     */
    public interface OnActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private List<OnCloseDialogFragment> onCloseDialogFragments = new ArrayList<>();

    private List<OnActivityResult> onActivityResults = new ArrayList<>();

    @Override
    public void onCloseDialogFragment(int requestCode, int resultCode, Intent data) {
        // Forwards a closed dialog's result to each registered listener in registration order.
        for (int i = 0; i < onCloseDialogFragments.size(); i++) {
            OnCloseDialogFragment onCloseDialogFragment = onCloseDialogFragments.get(i);
            if (null != onCloseDialogFragment) {
                onCloseDialogFragment.onCloseDialogFragment(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current tab's fragment gets the result first, then each registered listener. Any
        // throwable from the lookup or a listener is logged rather than thrown, and it stops the
        // remaining listeners from being called.
        try {
            if (mPageConfigs != null && mPageConfigs.size() > 0) {
                int pageType = Pages.get(mCurrentSelect);
                TripBaseFragment fragment = mPageConfigs.get(pageType).getFragment();
                if (fragment != null) {
                    fragment.onFragmentResult(requestCode, resultCode, data);
                }
            }
            for (int i = 0; i < onActivityResults.size(); i++) {
                OnActivityResult onActivityResult = onActivityResults.get(i);
                if (null != onActivityResult) {
                    onActivityResult.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fragments are removed after the superclass teardown, then this screen's login listener
        // is dropped.
        releaseFragment();
        mLoginService.unregisterListener();
    }

    public void releaseFragment() {
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.removeAllFragments();
        }
    }

    public void registerOnCloseDialogFragment(OnCloseDialogFragment onCloseDialogFragment) {
        if (null != onCloseDialogFragment) {
            onCloseDialogFragments.add(onCloseDialogFragment);
        }
    }

    public void registerOnActivityResult(OnActivityResult onActivityResult) {
        if (null != onActivityResult) {
            onActivityResults.add(onActivityResult);
        }
    }

    /**
     * Pages maps a page name such as flight to its page type, which is also its tab position;
     * PageNo maps back. Both are filled in initTabLayout and are empty before it runs.
     */
    private HashMap<String, Integer> Pages = new HashMap();
    private HashMap<Integer, String> PageNo = new HashMap();

    public void showTrafficDialog(int logoResId, String title, String logoUrl, int containerLayoutId, View customView, boolean showConfirm) {
        // One bottom dialog is reused per activity, so every call rewrites all its fields: -1,
        // empty strings and null clear the logo, title, logo URL, container layout and custom view
        // left by an earlier call before it is refreshed and shown.
        if (null == mTrafficBottomDialog) {
            mTrafficBottomDialog = new TrafficBottomDialog(this);
        }
        if (-1 != logoResId) {
            mTrafficBottomDialog.setLogoResId(logoResId);
        } else {
            mTrafficBottomDialog.setLogoResId(-1);
        }

        if (!TextUtils.isEmpty(title)) {
            mTrafficBottomDialog.setTitle(title);
        } else {
            mTrafficBottomDialog.setTitle("");
        }

        if (!TextUtils.isEmpty(logoUrl)) {
            mTrafficBottomDialog.setLogoUrl(logoUrl);
        } else {
            mTrafficBottomDialog.setLogoUrl("");
        }

        if (-1 != containerLayoutId) {
            mTrafficBottomDialog.setContainerLayoutId(containerLayoutId);
        } else {
            mTrafficBottomDialog.setContainerLayoutId(-1);
        }

        if (null != customView) {
            mTrafficBottomDialog.setCustomView(customView);
        } else {
            mTrafficBottomDialog.setCustomView(null);
        }

        mTrafficBottomDialog.setShowConfirm(showConfirm);
        mTrafficBottomDialog.refreshContent();

        mTrafficBottomDialog.show();
    }

    public void toast(String message, int duration) {
        if (null != mUIHelper) {
            mUIHelper.showToast(message, duration);
        }
    }

    @Override
    public void onPause() {
        // The current tab fragment is told it is being left before the superclass pause, and
        // onResume tells it it is entered after the superclass resume, so the fragment sees
        // matching leave and enter calls.
        if (null != mFragmentChangeManager) {
            TripBaseFragment currentFragment = (TripBaseFragment) mFragmentChangeManager.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onTabFragmentPageLeave();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mFragmentChangeManager) {
            TripBaseFragment currentFragment = (TripBaseFragment) mFragmentChangeManager.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onTabFragmentPageEnter();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // GPU acceleration and the STVImageEngine instance given to ImageEngine are set before
        // super.onCreate, ahead of any view being built.
        Utils.openGpuAccelerated(this);
        ImageEngine.b(new STVImageEngine());
        super.onCreate(savedInstanceState);
        asyncLayoutInflate();

        mUIHelper = new UIHelper(this);

        UTTeamWork.getInstance().startExpoTrack(this);

        bgView = (SuperTextView) findViewById(R.id.stv_traffic_home_bg);

        // Order matters: parseParams needs mConfigData from initCommon, initFlightTopView reads
        // mTitleNavBar set by initTitleBar, and initTabLayout needs the page configs from
        // parseParams and the nav bar from initTitleBar.
        initCommon();
        parseParams();
        initTitleBar();
        initFlightTopView();
        initTabLayout();

        initLoginService();
        handlePreLogin();
    }


    /**
     * Business key of the shown tab: flight, train, bus or car. It is the key into Pages and
     * hongbaoMap and picks the background URL and grey mode; it starts as flight.
     */
    private String mCurrentSelect = "flight";

    private void initCommon() {
        // A missing or unparsable cached config is swallowed, leaving mConfigData null so the
        // built-in background URLs and flags stay in use.
        try {
            mResources = getResources();
            String configStr = TrafficPreferences.getInstance().getTrafficConfig(this);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject jsonObject = JSON.parseObject(configStr);
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    mConfigData = jsonObject.getJSONObject("data");
                }
            }
        } catch (Throwable e) {
        }
    }

    private void parseParams() {
        // Reads the launch arguments; without a traffic_biz entry the screen starts on flight.
        Bundle bundle = getArguments();
        if (bundle.containsKey("traffic_biz")) {
            mCurrentSelect = bundle.getString("traffic_biz");
        } else {
            mCurrentSelect = "flight";
        }

        mPageConfigs = TrafficUtils.getPageConfigs(getApplication(), mCurrentSelect, mConfigData);

        FragmentManager fm = getSupportFragmentManager();
        ((RelativeLayout.LayoutParams) findViewById(R.id.traffic_framelayout).getLayoutParams()).topMargin = 0;
        findViewById(R.id.traffic_framelayout).setLayoutParams(findViewById(R.id.traffic_framelayout).getLayoutParams());
        // Gets the launch bundle, page configs and config data; from here on tab fragment
        // switching goes through this manager.
        mFragmentChangeManager = new FragmentChangeManager(this.getApplication(), fm, R.id.traffic_framelayout,
                bundle, mPageConfigs, mConfigData);
        // remote config: per-business background images and grey mode
        if (null != mConfigData && mConfigData.containsKey("442511")) {
            JSONObject jsonObject = mConfigData.getJSONObject("442511");

            if (null != jsonObject) {
                if (jsonObject.containsKey("data")) {
                    jsonObject = jsonObject.getJSONObject("data");

                    if (null != jsonObject) {
                        if (jsonObject.containsKey("version")) {
                            String version = jsonObject.getString("version");
                            // Only a config whose version passes TrafficUtils.isVersionMatch is
                            // applied, and empty URL entries keep the built-in defaults.
                            if (TrafficUtils.isVersionMatch(version)) {
                                if (!TextUtils.isEmpty(jsonObject.getString("flight"))) {
                                    flightBg = jsonObject.getString("flight");
                                }
                                if (!TextUtils.isEmpty(jsonObject.getString("train"))) {
                                    trainBg = jsonObject.getString("train");
                                }
                                if (!TextUtils.isEmpty(jsonObject.getString("bus"))) {
                                    busBg = jsonObject.getString("bus");
                                }
                                if (!TextUtils.isEmpty(jsonObject.getString("car"))) {
                                    carBg = jsonObject.getString("car");
                                }
                                if (!TextUtils.isEmpty(jsonObject.getString("trafficGray"))) {

                                    // The grey flags sit in a JSON string nested inside the config
                                    // and are parsed separately, one flag per business.
                                    JSONObject grayConfig = JSON.parseObject(jsonObject.getString("trafficGray"));
                                    if (null != grayConfig) {
                                        flightGray = grayConfig.getBoolean("flight");
                                        trainGray = grayConfig.getBoolean("train");
                                        busGray = grayConfig.getBoolean("bus");
                                        carGray = grayConfig.getBoolean("car");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Applies the starting business's background URL and grey mode; an unknown key keeps the
        // flight URL default and leaves the colour filter untouched.
        switch (mCurrentSelect) {
            case "flight":
                bgUrl = flightBg;
                currentActivityGrey(flightGray);
                break;
            case "train":
                bgUrl = trainBg;
                currentActivityGrey(trainGray);
                break;
            case "bus":
                bgUrl = busBg;
                currentActivityGrey(busGray);
                break;
            case "car":
                bgUrl = carBg;
                currentActivityGrey(carGray);
                break;
            default:
        }
    }

    private void initTabLayout() {
        mTabLayout = (TrafficHomeTopTabLayout) findViewById(R.id.traffic_tab);
        // Ends as the page type of the last enabled config in list order, or 0 when none is
        // enabled.
        int currentSelectIndex = 0;
        ArrayList<TrafficHomeTopTabLayout.TabItem> tabItems = new ArrayList<>();

        if (mPageConfigs != null && mPageConfigs.size() > 0) {
            for (PageConfig config : mPageConfigs) {
                TrafficHomeTopTabLayout.TabItem item = new TrafficHomeTopTabLayout.TabItem(config.getPageName(), config.getExtras());
                // Each item is inserted at its page type, so every type must be at most the number
                // of items already added; types 0, 1, 2 in any order where each index already
                // exists or is the next one work.
                tabItems.add(config.getPageType(), item);
                PageNo.put(config.getPageType(), config.getPageName());
                Pages.put(config.getPageName(), config.getPageType());
                if (config.isEnabled()) {
                    currentSelectIndex = config.getPageType();
                }
            }
        }
        JSONObject jsonObject;

        // The tab dot appears only when the config entry has a matching version and its isAction
        // value is the string true.
        boolean showDot = false;
        if (null != mConfigData
                && mConfigData.containsKey("443423")
                && null != (jsonObject = mConfigData.getJSONObject("443423"))
                && jsonObject.containsKey("data")
                && null != (jsonObject = jsonObject.getJSONObject("data"))
                && jsonObject.containsKey("version")) {
            String version = jsonObject.getString("version");
            if (TrafficUtils.isVersionMatch(version)) {
                if (!TextUtils.isEmpty(jsonObject.getString("isAction")) && "true".equals(jsonObject.getString("isAction"))) {
                    showDot = true;
                }
            }
        }

        mTabLayout.initTabs(tabItems, showDot);
        // The position passed in is a page type, since PageNo is keyed by it. Each selection
        // updates mCurrentSelect, swaps the background URL, red packet link and grey mode, reloads
        // the background, clears the title and switches the fragment.
        mTabLayout.setOnTabSelectedListener(new TrafficHomeTopTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View tab, int pos, HashMap<Integer, String> extras) {
                mCurrentSelect = PageNo.get(pos);
                switch (mCurrentSelect) {
                    case "flight":
                        bgUrl = flightBg;
                        tryShowGiftIInTitle(hongbaoMap.get("flight"));
                        currentActivityGrey(flightGray);
                        break;
                    case "train":
                        bgUrl = trainBg;
                        tryShowGiftIInTitle(hongbaoMap.get("train"));
                        currentActivityGrey(trainGray);
                        break;
                    case "bus":
                        bgUrl = busBg;
                        tryShowGiftIInTitle(hongbaoMap.get("bus"));
                        currentActivityGrey(busGray);
                        break;
                    case "car":
                        bgUrl = carBg;
                        tryShowGiftIInTitle(hongbaoMap.get("car"));
                        currentActivityGrey(carGray);
                        break;
                }
                // This listener is the only caller of renderBackground, so the background image is
                // loaded only after a tab is selected.
                renderBackground();
                if (mTitleNavBar != null) {
                    // Cleared on every switch; updateScrollY sets it again from the new fragment's
                    // title.
                    mTitleNavBar.setTitle("");
                }
                mFragmentChangeManager.switchTab(pos, extras);
            }
        });
        mTabLayout.setTabSelected(currentSelectIndex);
    }

    /**
     * Height cap for the background view, read by BackgroundBitmapTask; 0 turns the cap off.
     */
    int maxBgViewHeight = 0;

    /**
     * Starts a Phenix load of bgUrl with BackgroundImageListener handling the result; the second
     * listener given to the creator only returns true. An empty URL does nothing and leaves the
     * previous background in place.
     */
    private void renderBackground() {
        if (!TextUtils.isEmpty(bgUrl)) {
            PhenixCreator creator = Phenix.A().F(bgUrl);
            creator.S(new BackgroundImageListener(this));
            creator.m(new IPhenixListener() {
                @Override
                public boolean onHappen(PhenixEvent failPhenixEvent) {
                    return true;
                }
            });
            creator.n();
        }
    }

    /**
     * Created by BackgroundImageListener on the first load and attached to bgView; both are
     * package-visible so the listener and BackgroundBitmapTask can reach them.
     */
    TrafficHomeBackgroundAdjuster bgAdjuster;
    SuperTextView bgView;
    /**
     * Starts equal to flightBg, so the flight image is used until config or a tab choice changes
     * it.
     */
    private String bgUrl = "https://img.cdn.example/traffic/bg_flight.png";
    /**
     * Red packet icon URL from config; when empty, renderHongbao uses the bundled drawable
     * instead.
     */
    private String hongbaoUrl = "";

    private String flightBg = "https://img.cdn.example/traffic/bg_flight.png";
    private String trainBg = "https://img.cdn.example/traffic/bg_train.png";
    private String busBg = "https://img.cdn.example/traffic/bg_bus.png";
    private String carBg = "https://img.cdn.example/traffic/bg_car.png";


    /**
     * Per-business grey-mode flags, false unless a version-matching config sets them in
     * parseParams.
     */
    private boolean flightGray = false;
    private boolean trainGray = false;
    private boolean busGray = false;
    private boolean carGray = false;

    /**
     * Applies the grey filter to this activity, or resets it, so a tab switch from a grey business
     * to a normal one removes the filter again.
     */
    private void currentActivityGrey(boolean isGrey) {
        if (isGrey) {
            HomePageColorFilterUtils.applyGrayFilter(this);
        } else {
            HomePageColorFilterUtils.resetColorFilter(this);
        }
    }

    /**
     * Values go to the fragment manager's shared data; calls made before parseParams creates the
     * manager are dropped.
     */
    public void updateShareData(String key, Object value) {
        if (null != mFragmentChangeManager) {
            mFragmentChangeManager.putShareData(key, value);
        }
    }

    /**
     * Moves the background and tab bar up with the fragment's scroll and fades the title bar in
     * over the first 45 dp. If Utils.dip2px(this, 45) gives 135 px, scrollY 54 yields a range
     * offset and search header alpha of 0.4, and anything above 135 shows both fully.
     */
    public void updateScrollY(TrafficHomeFragment input, int scrollY) {
        // only the currently shown fragment drives the header
        if (null != mFragmentChangeManager
                && mFragmentChangeManager.getCurrentFragment() instanceof TrafficHomeFragment
                && (TrafficHomeFragment) mFragmentChangeManager.getCurrentFragment() != input) {
            return;
        }
        // Returns early when the background container is not in the layout.
        if (null == findViewById(R.id.traffic_home_bg_container)) {
            return;
        }
        findViewById(R.id.traffic_home_bg_container).setTranslationY(-scrollY);
        findViewById(R.id.traffic_tab).setTranslationY(-scrollY);

        int offsetAlpha = Utils.dip2px(this, 45);
        if (scrollY > offsetAlpha) {
            // The search header shows only on the flight tab and only after updateFlightSearchInfo
            // has set departure, arrival and description to non-empty values.
            if ("flight".equalsIgnoreCase(mCurrentSelect) && !TextUtils.isEmpty(flightTopViewDep) && !TextUtils.isEmpty(flightTopViewArr) && !TextUtils.isEmpty(flightTopViewDesc)) {
                UniApi.getUserTracker().trackExposure("181.7437856.title_bar.show_searchbox", mFlightTopView, null);
                if (!hasFlightTopTackExp) {
                    UniApi.getUserTracker().trackExposure("181.7437856.title_bar.show_searchbox", "Flight_Index", "show_searchbox", null);
                    hasFlightTopTackExp = true;
                }
                mFlightTopView.setVisibility(View.VISIBLE);

                mFlightTopView.setAlpha(1);
            } else {
                mFlightTopView.setVisibility(View.GONE);
            }
            mTitleNavBar.setTitle(input.getTitle());
            mTitleNavBar.setTitleBarRangeOffset(1);
        } else {
            mTitleNavBar.setTitle(input.getTitle());
            // Grows linearly from 0 at the top to 1 at offsetAlpha.
            mTitleNavBar.setTitleBarRangeOffset((scrollY * 1.0f) / offsetAlpha);
            if ("flight".equalsIgnoreCase(mCurrentSelect) && !TextUtils.isEmpty(flightTopViewDep) && !TextUtils.isEmpty(flightTopViewArr) && !TextUtils.isEmpty(flightTopViewDesc)) {
                UniApi.getUserTracker().trackExposure("181.7437856.title_bar.show_searchbox", mFlightTopView, null);
                mFlightTopView.setAlpha((scrollY * 1.0f) / offsetAlpha);
                // At scrollY 0 the header, whose alpha is then 0, is hidden instead of left
                // visible.
                if (scrollY > 0) {
                    mFlightTopView.setVisibility(View.VISIBLE);
                } else {
                    mFlightTopView.setVisibility(View.GONE);
                }
            } else {
                mFlightTopView.setVisibility(View.GONE);
            }
        }
    }

    private int mCurrentfirstVisibleItem = 0;

    /**
     * The fields are always stored, but the header views are updated only when all three texts are
     * non-empty. Names over 8 characters are cut, so a 10-character departure becomes its first 8
     * characters followed by two dots.
     */
    public void updateFlightSearchInfo(boolean isRound, String dep, String arr, String backDesc) {
        flightTopViewIsRound = isRound;
        flightTopViewArr = arr;
        flightTopViewDep = dep;
        flightTopViewDesc = backDesc;

        if (!TextUtils.isEmpty(flightTopViewDep) && !TextUtils.isEmpty(flightTopViewArr) && !TextUtils.isEmpty(flightTopViewDesc)) {

            if (flightTopViewDep.length() > 8) {
                flightTopViewDep = flightTopViewDep.substring(0, 8) + "..";
            }

            if (flightTopViewArr.length() > 8) {
                flightTopViewArr = flightTopViewArr.substring(0, 8) + "..";
            }

            TextView depTv = (TextView) mFlightTopView.findViewById(R.id.traffic_top_view_dep);
            TextView arrTv = (TextView) mFlightTopView.findViewById(R.id.traffic_top_view_arr);
            TextView backDescTv = (TextView) mFlightTopView.findViewById(R.id.traffic_top_view_desc);
            ImageView arrayIv = (ImageView) mFlightTopView.findViewById(R.id.traffic_top_view_array);

            depTv.setText(flightTopViewDep);
            arrTv.setText(flightTopViewArr);
            backDescTv.setText(flightTopViewDesc);

            if (flightTopViewIsRound) {
                arrayIv.setImageResource(R.drawable.traffic_home_flight_ticket_round_arrow);
            } else {
                arrayIv.setImageResource(R.drawable.traffic_home_flight_ticket_arrow);
            }
        }
    }

    /**
     * Back with clearAll true in the arguments opens home and consumes the key. With no clearAll
     * key the activity finishes and the key still goes to the superclass; with clearAll false
     * neither branch acts and only the superclass handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!getArguments().isEmpty() && getArguments().containsKey("clearAll")) {
                if (Boolean.parseBoolean(String.valueOf(getArguments().get("clearAll")))) {
                    openPage("home", null);
                    return true;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Red packet link per business key, filled from config in initTitleBar; a business without an
     * entry hides the title bar's third slot.
     */
    private HashMap<String, String> hongbaoMap = new HashMap<>();

    /**
     * Shows the title bar's third component and opens the URL in the act_webview page on tap, or
     * hides it and removes the listener when the URL is null or empty. The URL is captured per
     * call, so the listener matches the tab that set it.
     */
    private void tryShowGiftIInTitle(final String url) {
        if (null != mTitleNavBar) {
            if (!TextUtils.isEmpty(url)) {
                mTitleNavBar.setComponentVisibility(NavgationbarView.ComponentType.THIRD, View.VISIBLE);
                mTitleNavBar.setThirdItemClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        UniApi.getUserTracker().uploadClickPropsWithSpmCD(v, "TrafficHome_Title_Bar_RedBag",
                                null, "title_bar", "dclick_redbag");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        openPage("act_webview", bundle);
                    }
                });
            } else {
                mTitleNavBar.setComponentVisibility(NavgationbarView.ComponentType.THIRD, View.GONE);
                mTitleNavBar.setThirdItemClickListener(null);
            }
        }
    }

    /**
     * Sizes the search header row to the nav bar content height and pushes it down by the status
     * bar height when the nav bar uses the status bar, so it lines up with the title bar;
     * mTitleNavBar must already be set.
     */
    private void initFlightTopView() {
        mFlightTopView = findViewById(R.id.traffic_flight_top_view_container);
        View flightTopViewContainer = mFlightTopView.findViewById(R.id.traffic_flight_top_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flightTopViewContainer.getLayoutParams();
        params.height = NavgationbarView.getNavContentHeight();
        params.topMargin = mTitleNavBar.getStatusBarEnable() ? NavgationbarView.getStatusBarHeight(this) : 0;
        flightTopViewContainer.setLayoutParams(params);

        View flightTopBack = mFlightTopView.findViewById(R.id.traffic_top_view_back);
        flightTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Tapping the header scrolls the current flight page back to the top through
        // backToFlightSearch.
        mFlightTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniApi.getUserTracker().uploadClickProps(v, "click_searchbox", null, "181.7437856.title_bar.click_searchbox");
                backToFlightSearch();
            }
        });
        // Raised above its siblings so it draws over the title bar area when visible.
        mFlightTopView.bringToFront();
    }

    public void openPageForResult(String page, Bundle bundle, int requestCode) {
        if (null != bundle) {
            bundle.putString("startActivityForResult", "true");
        } else {
            bundle = new Bundle();
            bundle.putString("startActivityForResult", "true");
        }

        UniApi.getNavigator().openPageForResult(this, "page://" + page, bundle, requestCode);
    }

    public void openPage(String page, Bundle bundle) {
        UniApi.getNavigator().openPage(this, "page://" + page, bundle);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        return null;
    }

    public Activity getCurrentActivity() {
        return TrafficHomeActivity.this;
    }


    /**
     * With a configured URL, the loaded bitmap is passed through Bitmap.createBitmap into a new
     * image component placed in the title bar's third slot, and the bundled red packet drawable is
     * also given to the creator through k. Without a URL that drawable fills the slot directly.
     * The callback checks mTitleNavBar again before using it.
     */
    private void renderHongbao() {
        if (!TextUtils.isEmpty(hongbaoUrl)) {
            PhenixCreator creator = Phenix.A().F(hongbaoUrl);
            creator.S(new IPhenixListener() {
                @Override
                public boolean onHappen(PhenixEvent phenixEvent) {
                    SuccPhenixEvent event = (SuccPhenixEvent) phenixEvent;

                    if (mTitleNavBar == null) {
                        return true;
                    }
                    try {
                        ZenvelixImageComponent component = new ZenvelixImageComponent(TrafficHomeActivity.this);
                        component.setEnableButtonBackground(false);
                        Bitmap bitmap = Bitmap.createBitmap(event.e().getBitmap());
                        component.setImageBitmap(bitmap, bitmap);
                        mTitleNavBar.setThirdComponent(component);
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, e.getMessage());
                    }
                    return true;
                }
            });
            creator.m(new IPhenixListener() {
                @Override
                public boolean onHappen(PhenixEvent failPhenixEvent) {
                    return true;
                }
            });
            creator.k(R.drawable.traffic_hongbao).n();
        } else {
            ZenvelixImageComponent component = new ZenvelixImageComponent(this);
            component.setEnableButtonBackground(false);
            component.setImageResource(R.drawable.traffic_hongbao,
                    R.drawable.traffic_hongbao);
            mTitleNavBar.setThirdComponent(component);
        }
    }

    /**
     * Reads red packet links and the icon URL from config, then, when the nav bar and resources
     * exist, builds the back and more buttons and the third slot. tryShowGiftIInTitle runs last so
     * the starting business decides whether that slot is visible.
     */
    public void initTitleBar() {
        mTitleNavBar = (NavgationbarView) findViewById(R.id.traffic_header);
        TrafficUtils.adjustStatusBar(this, mTitleNavBar);
        JSONObject jsonObject;

        // remote config: red packet links per business and the title icon
        if (null != mConfigData
                && mConfigData.containsKey("442533")
                && null != (jsonObject = mConfigData.getJSONObject("442533"))
                && jsonObject.containsKey("data")
                && null != (jsonObject = jsonObject.getJSONObject("data"))
                && jsonObject.containsKey("version")) {
            String version = jsonObject.getString("version");
            // Applied only on a version match; an empty value leaves that business out of
            // hongbaoMap.
            if (TrafficUtils.isVersionMatch(version)) {
                if (!TextUtils.isEmpty(jsonObject.getString("flight"))) {
                    hongbaoMap.put("flight", jsonObject.getString("flight"));
                }
                if (!TextUtils.isEmpty(jsonObject.getString("train"))) {
                    hongbaoMap.put("train", jsonObject.getString("train"));
                }
                if (!TextUtils.isEmpty(jsonObject.getString("bus"))) {
                    hongbaoMap.put("bus", jsonObject.getString("bus"));
                }
                if (!TextUtils.isEmpty(jsonObject.getString("car"))) {
                    hongbaoMap.put("car", jsonObject.getString("car"));
                }

                if (!TextUtils.isEmpty(jsonObject.getString("imageUrl"))) {
                    hongbaoUrl = jsonObject.getString("imageUrl");
                }
            }
        }

        // mResources comes from initCommon, which therefore has to run before this method.
        if (mTitleNavBar != null && mResources != null) {
            mTitleNavBar.enableTransparentBlack(true);
            mTitleNavBar.setDisableThemeWhenOffsetStart(true);
            ZenvelixMoreComponent moreBtn = new ZenvelixMoreComponent(this);
            moreBtn.setEnableButtonBackground(false);
            moreBtn.setDefaultColor(Color.parseColor("#333333"));
            moreBtn.setText(R.string.icon_gengduo);
            mTitleNavBar.setRightComponent(moreBtn);

            ZenvelixIconFontComponent leftBtn = new ZenvelixIconFontComponent(this);
            leftBtn.setEnableButtonBackground(false);
            leftBtn.setDefaultColor(Color.parseColor("#333333"));
            leftBtn.setText(R.string.icon_fanhui);
            mTitleNavBar.setLeftComponent(leftBtn);

            mTitleNavBar.showLeftBack(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    back();
                }
            });

            mTitleNavBar.setTitleComponent().setLayoutAlwaysShow(false);
            mTitleNavBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            renderHongbao();
        }
        tryShowGiftIInTitle(hongbaoMap.get(mCurrentSelect));
    }

    /**
     * Follows the same clearAll rule as the back key, except that a false value also finishes the
     * activity here.
     */
    private void back() {
        if (!getArguments().isEmpty() && getArguments().containsKey("clearAll")) {
            if (Boolean.parseBoolean(String.valueOf(getArguments().get("clearAll")))) {
                openPage("home", null);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void backToFlightSearch() {
        if (null != mFragmentChangeManager && mFragmentChangeManager.getCurrentFragment() instanceof TrafficHomeFragment) {
            TrafficHomeFragment fragment = (TrafficHomeFragment) mFragmentChangeManager.getCurrentFragment();
            if (null != fragment) {
                fragment.scrollToTop();
            }
        }
    }

    LoginService mLoginService;

    /**
     * The registered listener stays until onDestroy unregisters it; only a login success for
     * LOGIN_REQUEST_CODE is tracked.
     */
    private void initLoginService() {
        mLoginService = LoginService.getInstance().registerListener(new LoginService.LoginListenerAdapter() {

            @Override
            public void onLoginSuccess(int requestCode) {
                super.onLoginSuccess(requestCode);
                switch (requestCode) {
                    case LOGIN_REQUEST_CODE:
                        UniApi.getUserTracker().trackExposure(getSpm("loginSuccess", "d0", "181.7437856"), getSubPageName(), "loginSuccess", null);
                        break;
                }
            }

            @Override
            public void onLoginCancel(int requestCode) {
                super.onLoginCancel(requestCode);
            }
        });
    }

    /**
     * Builds a tracking id from the first two parts of the current fragment's four-part spm,
     * falling back to spmA. Example: fragment spm a.b.c.d with loginSuccess x and d0 y gives
     * a.b.x.y; a three-part spm or no fragment gives spmA.x.y.
     */
    String getSpm(String loginSuccess, String d0, String spmA) {
        TripBaseFragment currentFragment;
        String prefixSpmCnt = "";
        if (null != mFragmentChangeManager) {
            currentFragment = (TripBaseFragment) mFragmentChangeManager.getCurrentFragment();
            if (null != currentFragment) {
                String spmCnt = currentFragment.getSpmCnt();
                if (!TextUtils.isEmpty(spmCnt)) {
                    String[] s = spmCnt.split("\\.");
                    if (null != s && s.length == 4) {
                        prefixSpmCnt = s[0] + "." + s[1];
                    }
                }
            }
        }

        if (TextUtils.isEmpty(prefixSpmCnt)) {
            prefixSpmCnt = spmA;
        }

        return prefixSpmCnt + "." + loginSuccess + "." + d0;
    }

    /**
     * Tracking page name of the current fragment, or Flight_Index when there is no manager or
     * fragment.
     */
    String getSubPageName() {

        if (null != mFragmentChangeManager) {
            TripBaseFragment currentFragment = (TripBaseFragment) mFragmentChangeManager.getCurrentFragment();

            if (null != currentFragment) {
                return currentFragment.getFusionPageName();
            }
        }

        return "Flight_Index";
    }

    /**
     * Queries FunctionControlNet for pre_login_ab; the value open_pre_login, in any case, with no
     * logged-in user tracks the popup and starts login with LOGIN_REQUEST_CODE. Every successful
     * reply saves the value, or an empty string, in the traffic key-value store and passes any
     * fptInfo for that key to the tracker; a failure saves nothing.
     */
    void handlePreLogin() {
        FunctionControlNet.queryFunctionControl("pre_login_ab", new FunctionControlNet.FunctionControlListener() {
            @Override
            public void onSuccess(JSONObject result) {
                String preLoginAb = "";
                if (result != null && result.containsKey("pre_login_ab")) {
                    preLoginAb = result.getString("pre_login_ab");
                    if ("open_pre_login".equalsIgnoreCase(preLoginAb) && !UniApi.getLogin().hasLogin()) {
                        UniApi.getUserTracker().trackExposure(getSpm("loginPop", "d0", "181.7437856"), getSubPageName(), "loginPop", null);

                        UniApi.getLogin().login(true, new Bundle(), LOGIN_REQUEST_CODE);
                    }
                }

                ZenvelixKV.openKV("com.zenvelix.traffic").putString("pre_login_ab", preLoginAb);
                if (result != null && result.containsKey("fptInfo")) {
                    JSONObject fptInfo = result.getJSONObject("fptInfo");
                    if (fptInfo != null && fptInfo.containsKey("pre_login_ab")) {
                        JSONObject param = fptInfo.getJSONObject("pre_login_ab");
                        if (param != null) {
                            String key = param.getString("abFptKey");
                            String value = param.getString("abFptValue");
                            UniApi.getUserTracker().setFpt(TrafficHomeActivity.this, key, value);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
