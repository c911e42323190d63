/*
 * Builds the home-page search bar as a horizontal row: a scan icon, a rotating hint view, an
 * optional AI-camera entry and a search button, all inside a rounded, stroked white background.
 * Hint data reaches the loop view by three paths: setRecTabHints for the recommend tab,
 * setDestTabHints or setDynamicH5TabHints for the other tabs, and a background network refresh
 * started from onTabResume. When the loop view selects an item, HintSelectedListener copies that
 * item's jump URL, spm and tracking arguments into shared fields, and the click listeners read
 * those fields later. Exposure and refresh depend on the pause/resume flag and the destroyed flag,
 * so the host must call onTabPause, onTabResume and onDestroy as the tab's lifecycle changes.
 */
package com.taobao.trip.home.view.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeResourceExceptionHelper;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.utils.HomePresetDataHelper;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.dinamicx.utils.HomeRadiusUtils;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.dynamic.h5.DynamicH5TabUtils;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;
import com.taobao.trip.home.nav.NavigatorHelper;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.utils.HomeUtils;
import com.taobao.trip.home.view.loopview.BaseLoopViewLayout;
import com.taobao.trip.home.view.loopview.HomeTextLoopView;
import com.taobao.trip.home.view.searchbar.SearchBarTrackModel;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashSet;

/**
 * 主搜索框
 */

public class BaseTinySearchLayout extends LinearLayout {
    /**
     * Exposed as public fields so the host can reach the child views; setupUI creates them all
     * before any listener is registered.
     */
    public TextView mSearchBtnTV;
    public IconFontTextView mScanIcon;
    public HomeTextLoopView mHintLoopView;

    public FrameLayout mSearchBtnLayout;

    /**
     * Default hint-click target; HintSelectedListener overwrites it only when the selected item
     * has both a non-empty hint and a non-empty jumpInfo, so otherwise the last good URL stays.
     */
    String jumpUrl = "page://flutter_view/zenvelix_search/search_suggest";
    /**
     * Click-tracking name; starts as "GlobalSearch" in the constructor and is replaced only by a
     * non-empty "trackName" from the recommend-tab search-bar data.
     */
    String trackName;
    /**
     * Per-item spm built as shadingSpm + "_" + position by HintSelectedListener; it stays null
     * until the first selection, and HintClickListener passes it to openPage on every tab.
     */
    String trackSpm;
    String trace;
    /**
     * Search-button target, taken from the selected item's "button_jumpInfo" or else copied from
     * jumpUrl; it is null until an item has been selected.
     */
    String buttonJumpInfo;
    @NonNull
    final SearchBarTrackModel trackModel;
    /**
     * These fields hold the selected item's combine flag and the tracking arguments of the item
     * and its follower; they are shared between the selection listener, which writes them, and the
     * click listeners, which read them.
     */
    boolean needCombine = false;
    JSONObject trackArgs;
    JSONObject nextTrackArgs = new JSONObject();
    String hint = "";
    /**
     * Spm keys already exposed for the current hint list; every data-setting path clears it, so
     * each new list is exposed again once per position.
     */
    final HashSet<String> exposedKeys = new HashSet<>();
    private FrameLayout aiCameraLayout;
    private ZenvelixImageView aiCameraImage;
    private ZenvelixLottieView aiCameraLottie;
    private GradientDrawable backgroundDrawable;

    private boolean destroyed = false;
    /**
     * Corner helper that both draw overrides call around super; setupUI gives it the same 12 dp
     * radius as the background drawable.
     */
    private HomeRadiusUtils radiusUtils = new HomeRadiusUtils();
    /**
     * Stroke width in pixels (1.5 dp), kept so the stroke-colour setters can change only the
     * colour.
     */
    private int strokeWidth = 0;

    /**
     * The track model is kept by reference and its spm fields are rewritten in place by the dest,
     * H5 and AI-camera setters. Views are built before listeners are attached, because
     * registerListener dereferences every child view.
     */
    public BaseTinySearchLayout(Context context, @NonNull SearchBarTrackModel trackModel) {
        super(context);

        this.trackModel = trackModel;

        this.trackName = "GlobalSearch";
        this.setupUI(context);
        this.registerListener();
    }

    /**
     * Builds the children in a fixed order that sets their left-to-right order: scan icon, hint
     * loop view, AI-camera frame, search button.
     */
    private void setupUI(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        strokeWidth = DXScreenTool.dip2px(context, 1.5f);

        int cornerRadius = DXScreenTool.dip2px(context, 12);
        radiusUtils.setCornerRadiiRaw(this, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setStroke(strokeWidth, 0xFF6666FF);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setColor(Color.WHITE);
        setBackground(backgroundDrawable);

        // The scan icon's box is the 18 dp glyph plus padding: in dp terms 18 + 9 + 3 = 30 wide
        // and 18 + 9 = 27 high, with 9 left, 3 right and half of 9 above and below.
        int iconPaddingRight =  DXScreenTool.dip2px(context, 3);
        int iconPadding = DXScreenTool.dip2px(context, 9);
        int iconSize = DXScreenTool.dip2px(context, 18);
        mScanIcon = new IconFontTextView(context);
        mScanIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 18f));
        mScanIcon.setText(R.string.icon_saoyisao);
        mScanIcon.setTextColor(0xFF0F131A);
        mScanIcon.setGravity(Gravity.CENTER);
        mScanIcon.setPadding(iconPadding, iconPadding / 2, iconPaddingRight, iconPadding / 2);
        addView(mScanIcon, new LinearLayout.LayoutParams(iconSize + iconPadding + iconPaddingRight, iconSize + iconPadding));

        mHintLoopView = new HomeTextLoopView(context);
        // Weight 1 together with MATCH_PARENT lets the hint view take whatever width the icon,
        // camera and button leave over.
        LinearLayout.LayoutParams loopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DXScreenTool.dip2px(context, 40));
        loopParams.weight = 1;
        loopParams.rightMargin = loopParams.leftMargin = 0;
        addView(mHintLoopView, loopParams);

        this.aiCameraLayout = new FrameLayout(context);
        LinearLayout.LayoutParams aiCameraLayoutParams = new LinearLayout.LayoutParams(DXScreenTool.dip2px(context,36), DXScreenTool.dip2px(context,36));
        // Starts hidden and is shown only by updateAiCamera(true, ...).
        this.aiCameraLayout.setVisibility(View.GONE);
        this.addView(this.aiCameraLayout, aiCameraLayoutParams);

        this.aiCameraImage = new ZenvelixImageView(context);
        FrameLayout.LayoutParams aiCameraImageParams = new FrameLayout.LayoutParams(DXScreenTool.dip2px(context,18), DXScreenTool.dip2px(context,18));
        aiCameraImageParams.gravity = Gravity.CENTER;
        this.aiCameraLayout.addView(this.aiCameraImage, aiCameraImageParams);

        this.aiCameraLottie = new ZenvelixLottieView(context);
        this.aiCameraLottie.loop(false);
        this.aiCameraLayout.addView(this.aiCameraLottie, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The search button is a fixed 52 x 31.5 dp pill with a 9 dp corner radius, filled with
        // the same colour as the outer stroke, 4 dp in from the right edge.
        LinearLayout.LayoutParams searchBtnParams = new LinearLayout.LayoutParams(DXScreenTool.dip2px(context, 52), DXScreenTool.dip2px(context, 31.5f));
        searchBtnParams.rightMargin = DXScreenTool.dip2px(context, 4);
        mSearchBtnLayout = new FrameLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xFF6666FF);
        drawable.setCornerRadius(DXScreenTool.dip2px(context, 9));

        mSearchBtnTV = new TextView(context);
        mSearchBtnTV.setText("搜索");
        mSearchBtnTV.getPaint().setFakeBoldText(true);
        mSearchBtnTV.setGravity(Gravity.CENTER);
        mSearchBtnTV.setTextColor(0xFFFFFFFF);
        mSearchBtnTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context,15f));
        mSearchBtnTV.setBackground(drawable);
        mSearchBtnLayout.addView(mSearchBtnTV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mSearchBtnLayout, searchBtnParams);
    }

    /**
     * Each listener is a static nested class that holds the layout explicitly. Any exception while
     * attaching is logged, and the view is then left without the remaining handlers.
     */
    private void registerListener(){
        try{
            mHintLoopView.setOnClickListener(new HintClickListener(this));

            mHintLoopView.setItemSelectedListener(new HintSelectedListener(this));

            mScanIcon.setOnClickListener(new ScanClickListener(this));

            mSearchBtnLayout.setOnClickListener(new SearchButtonClickListener(this));

            aiCameraLayout.setOnClickListener(new AiCameraClickListener(this));
        }catch (Exception e){
            UniApi.getLogger().e("BaseTinySearchLayout", e.getMessage());
        }
    }

    /**
     * Reports exposure for the box, button and scan views using the spm values the track model
     * holds at call time, so callers update the spm fields first; the AI-camera spm is exposed
     * separately.
     */
    public void initExposure(){
        HomeTrackHelper.trackExposure(trackModel.boxSpm, this, null);
        HomeTrackHelper.trackExposure(trackModel.buttonSpm, mSearchBtnLayout, null);
        HomeTrackHelper.trackExposure(trackModel.scanSpm, mScanIcon, null);
    }

    /**
     * Only sets the flag checked by the hint-refresh callback, so a response that arrives after
     * destruction does not touch the views.
     */
    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Foreground flag: while false, selected hints are not exposed and the dest and H5 setters
     * keep their data as pendingHints instead of exposing it.
     */
    public boolean mIsTabResume = false;//是否在前台
    public void onTabPause(){
        mIsTabResume = false;
        mHintLoopView.setPageResume(false);
        mHintLoopView.stop();
    }

    /**
     * Marks the tab as in the foreground and restarts the rotation, then handles three separate
     * cases by tab index: a network hint refresh on the recommend tab when requested, and pending
     * or fallback hints for the destination tab and for H5 tabs.
     */
    public void onTabResume(final int tabIndex, boolean hintReFreshOnResume) {
        mIsTabResume = true;
        mHintLoopView.setPageResume(true);
        mHintLoopView.start();
        if(hintReFreshOnResume && tabIndex == TabUIManager.recommendTabIndex) {
            // The request is built and sent from the global executor. The response is reduced to
            // its data by convertToNeedObject and handled in onFinish.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RequestHomePageNet.Request request = new RequestHomePageNet.Request();
                    request.name = "ultron_zenvelix_home_search_hint";
                    request.version = HomeUtils.getVersion();
                    request.cityName = HomeLocationUtils.getInstance().getCity();
                    request.cityCode = HomeLocationUtils.getInstance().getCityCode();
                    request.latitude = HomeLocationUtils.getInstance().getLatitude();
                    request.longitude = HomeLocationUtils.getInstance().getLongitude();
                    FusionMessage message = new MTopNetTaskMessage<RequestHomePageNet.Request>(request, RequestHomePageNet.Response.class) {
                        private static final long serialVersionUID = 3768342685080561819L;

                        @Override
                        public Object convertToNeedObject(Object object) {
                            if (object instanceof RequestHomePageNet.Response) {
                                return ((RequestHomePageNet.Response) object).getData();
                            }

                            return null;
                        }
                    };
                    message.setFusionCallBack(new FusionCallBack() {
                        @Override
                        public void onFinish(FusionMessage message) {
                            super.onFinish(message);
                            // Skips the response when the layout has been destroyed since the
                            // request was sent.
                            if(destroyed){
                                return;
                            }
                            Object data = message.getResponseData();
                            if (!(data instanceof JSONObject)) {
                                return;
                            }
                            JSONObject object = (JSONObject) data;
                            try {
                                // Walks global.trip_home_titlebar[0].searchBar, returning quietly
                                // at the first missing level, so an incomplete response leaves the
                                // current hints unchanged.
                                JSONObject global = object.getJSONObject("global");
                                if (global == null) {
                                    return;
                                }
                                JSONArray headers = global.getJSONArray("trip_home_titlebar");
                                if (headers == null || headers.size() == 0) {
                                    return;
                                }
                                JSONObject jsonObject = headers.getJSONObject(0);
                                if (jsonObject == null) {
                                    return;
                                }
                                JSONObject searchBarObject = jsonObject.getJSONObject("searchBar");
                                if (searchBarObject == null) {
                                    return;
                                }

                                // Prefers the "resultLists" array; if it is absent, a single
                                // "result" object is wrapped in a new one-element array.
                                JSONArray resultLists = searchBarObject.getJSONArray("resultLists");
                                if (resultLists == null) {
                                    JSONObject result = searchBarObject.getJSONObject("result");
                                    if (result != null) {
                                        resultLists = new JSONArray();
                                        resultLists.add(result);
                                    }
                                }
                                exposedKeys.clear();
                                // An empty or missing list falls back to preset hints and records
                                // a monitoring event, so the bar never rotates an empty list.
                                if (resultLists == null || resultLists.isEmpty()) {
                                    //设置默认热门提示
                                    resultLists = HomePresetDataHelper.buildPresetHotelData();
                                    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_SEARCHBAR_HINT", "searchbar hint empty", null);
                                }
                                mHintLoopView.setData(resultLists);

                                // "hotLists" is not shown here but is broadcast on the in-app
                                // event bus under "update_search_hint_card" for other listeners.
                                JSONArray hotLists = searchBarObject.getJSONArray("hotLists");
                                if(hotLists != null) {
                                    HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                                    tinyEvent.name = "update_search_hint_card";
                                    tinyEvent.data = hotLists;
                                    HomeTinyEventBus.getInstance().post(tinyEvent);
                                }

                            } catch (Throwable e) {
                                // Any parse or view error is logged as a warning and otherwise
                                // ignored.
                                UniApi.getLogger().w("BaseTinySearchLayout", e.toString());
                            }
                        }

                        @Override
                        public void onFailed(FusionMessage msg) {
                            super.onFailed(msg);
                        }
                    });
                    FusionBus.getInstance(StaticContext.context()).sendMessage(message);
                }
            });
        }

        // 目的地tab
        if(tabIndex == TabUIManager.mddTabIndex) {
            exposedKeys.clear();
            if(pendingHints != null && !pendingHints.isEmpty()) {
                UniApi.getLogger().d("BaseTinySearchLayout", "dest tab searchbar hint set");
                mHintLoopView.setData(pendingHints);
                pendingHints = null;
                initExposure();
            } else if(!mHintLoopView.hasSetData()) {
                UniApi.getLogger().e("BaseTinySearchLayout", "dest tab searchbar hint empty");
                mHintLoopView.setData(HomePresetDataHelper.buildPresetHotelData());
                FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_SEARCHBAR_HINT", "dest tab searchbar hint empty", null);
                initExposure();
            }
        }

        // Same pending-or-fallback logic as the destination branch, for any tab index that
        // TabUIManager reports as an H5 tab; both branches can run if an index matches both
        // checks.
        if (TabUIManager.hasH5Tab(tabIndex)) {
            exposedKeys.clear();
            if(pendingHints != null && !pendingHints.isEmpty()) {
                UniApi.getLogger().d("BaseTinySearchLayout", "dynamic h5 tab searchbar hint set");
                mHintLoopView.setData(pendingHints);
                pendingHints = null;
                initExposure();
            } else if(!mHintLoopView.hasSetData()) {
                UniApi.getLogger().e("BaseTinySearchLayout", "dynamic h5 tab searchbar hint empty");
                mHintLoopView.setData(HomePresetDataHelper.buildPresetHotelData());
                FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_SEARCHBAR_HINT", "dynamic h5 tab searchbar hint empty", null);
                initExposure();
            }
        }
    }

    /**
     * Hint list stored by setDestTabHints or setDynamicH5TabHints while the tab is in the
     * background; onTabResume applies it and resets it to null.
     */
    private JSONArray pendingHints = null;

    /**
     * Applies the recommend-tab search-bar data. The hint list comes from "resultLists", or else
     * from a one-item list built from "label" and "href", or else from the preset data.
     * initExposure runs after the try block, so it runs even when parsing throws.
     */
    public void setRecTabHints(@NonNull JSONObject recommendTab, boolean isCacheTab) {
        try {
            JSONObject searchBar = HomeCommonDataUtils.getSearchBar(recommendTab);
            JSONArray resultLists = null;
            if (searchBar != null) {
                String tn = searchBar.getString("trackName");
                if(!TextUtils.isEmpty(tn)) {
                    trackName = tn;
                }
                resultLists = searchBar.getJSONArray("resultLists");
                // Without "resultLists", a single item is built only when both label and href are
                // non-empty; otherwise the list stays empty and falls through to the preset
                // fallback below.
                if (resultLists == null) {
                    resultLists = new JSONArray();
                    String label = searchBar.getString("label");
                    String href = searchBar.getString("href");
                    if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(href)) {
                        JSONObject item = new JSONObject();
                        item.put("hint", label);
                        item.put("jumpInfo", href);
                        resultLists.add(item);
                    }

                    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_SEARCHBAR_HINT", "searchbar hint empty", null);
                }else if(isCacheTab && !(UniApi.getConfigCenter().getBoolean("zenvelix_home_page",
                        "searchbar_cache_exposure",false))){
                    // Assumes every entry is a JSON object; a non-object entry makes getJSONObject
                    // throw, and the catch below then skips the rest, setData included.
                    for (int i = 0; i < resultLists.size(); i++) {
                        JSONObject result = resultLists.getJSONObject(i);
                        result.put("isCache", "true");
                    }
                }
            }
            exposedKeys.clear();
            if (resultLists == null || resultLists.isEmpty()) {
                //设置默认热门提示
                resultLists = HomePresetDataHelper.buildPresetHotelData();
                // Cached tabs reach the preset fallback without reporting an empty-hint event.
                if(!isCacheTab) {
                    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_SEARCHBAR_HINT", "searchbar hint empty", null);
                }
            }
            mHintLoopView.setData(resultLists);
        } catch (Exception e) {
            UniApi.getLogger().e("BaseTinySearchLayout", e);
        }
        initExposure();
    }

    /**
     * Looks up the destination-tab search words first under the city key, then under the travel
     * key. If neither key yields an object, the getJSONArray call throws inside the try, and the
     * caller's resultLists is kept.
     */
    public void setDestTabHints(JSONObject homeTabObject, JSONArray resultLists) {
        JSONObject homeSearchBar = HomeCommonDataUtils.getFirstJsonObject(homeTabObject, "s_vertical_tripmdd_search_word_city");
        if(homeSearchBar == null) {
            homeSearchBar = HomeCommonDataUtils.getFirstJsonObject(homeTabObject, "s_vertical_tripmdd_search_word_travel");
        }
        try {
            JSONArray arrays = homeSearchBar.getJSONArray("resultLists");
            if(arrays != null) {
                resultLists = arrays;
            }
        } catch (Exception e) {
        }

        // A null list becomes empty, so setData always receives an array.
        if(resultLists == null) {
            resultLists = new JSONArray();
        }
        exposedKeys.clear();

        // Chooses between the two groups of destination spm strings depending on whether
        // DestTabIdHelper holds a valid city destination; initExposure and the click listeners
        // read whichever group is set last.
        if(DestTabIdHelper.getInstance().hasValidCityDest()) {
            trackModel.scanSpm = "181.9476855.dest_search.scan";
            trackModel.boxSpm = "181.9476855.dest_search.box";
            trackModel.buttonSpm = "181.9476855.dest_search.button";
            trackModel.shadingSpm = "181.9476855.dest_search.shading";
            trackModel.photoSpm = "181.9476855.dest_search.searchbar_photo";
        } else {
            trackModel.scanSpm = "181.9476855.dest_world_search.scan";
            trackModel.boxSpm = "181.9476855.dest_world_search.box";
            trackModel.buttonSpm = "181.9476855.dest_world_search.button";
            trackModel.shadingSpm = "181.9476855.dest_world_search.shading";
            trackModel.photoSpm = "181.9476855.dest_world_search.searchbar_photo";
        }

        mHintLoopView.setData(resultLists);

        // In the foreground the new data is exposed at once. In the background it is stored as
        // pendingHints and rotation is stopped, so onTabResume sets it again and exposes it then.
        if (mIsTabResume) {
            initExposure();
        } else {
            pendingHints = resultLists;
            mHintLoopView.stop();
        }
    }

    /**
     * Same flow as setDestTabHints for H5 tabs: a "resultLists" in homeTabObject replaces the
     * passed list, and a null homeTabObject throws inside the try, which leaves the passed list in
     * use.
     */
    public void setDynamicH5TabHints(@Nullable JSONObject homeTabObject, @Nullable JSONArray resultLists, @NonNull String prefixSpm,
                                     @Nullable String destLabelSpm, @Nullable String destLabel) {
        try {
            JSONArray arrays = homeTabObject.getJSONArray("resultLists");
            if (arrays != null) resultLists = arrays;
        } catch (Exception e) {
        }

        if (resultLists == null) {
            resultLists = new JSONArray();
        }

        // Rewrites each item's jumpInfo through DynamicH5TabUtils.appendSourceParams with the
        // destination label and spm. The first failing item stops the loop, and the error is
        // logged.
        try {
            for (int index = 0; index < resultLists.size(); index++) {
                JSONObject jsonObject = resultLists.getJSONObject(index);
                String jumpInfo = jsonObject.getString("jumpInfo");
                jumpInfo = DynamicH5TabUtils.appendSourceParams(jumpInfo, destLabelSpm, destLabel);

                jsonObject.put("jumpInfo", jumpInfo);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("BaseTinySearchLayout", e);
        }

        exposedKeys.clear();

        // spm values are built from the caller's prefix; for example, a prefix "a.b" gives a box
        // spm of "a.b.h5_search.box" and a shading spm of "a.b.h5_search.shading".
        trackModel.scanSpm = prefixSpm + ".h5_search.scan";
        trackModel.boxSpm = prefixSpm + ".h5_search.box";
        trackModel.buttonSpm = prefixSpm + ".h5_search.button";
        trackModel.shadingSpm = prefixSpm + ".h5_search.shading";
        trackModel.photoSpm = prefixSpm + ".h5_search.searchbar_photo";

        mHintLoopView.setData(resultLists);

        if (mIsTabResume) {
            initExposure();
        } else {
            pendingHints = resultLists;
            mHintLoopView.stop();
        }
    }



    /**
     * Recolours the shared rounded drawable instead of installing a plain colour background, so
     * the stroke and corner radius survive a colour change.
     */
    @Override
    public void setBackgroundColor(@ColorInt int argb)
    {
        backgroundDrawable.setColor(argb);
        setBackground(backgroundDrawable);
    }

    /**
     * Keeps the stroke width from setupUI and changes only the colour; the same drawable is
     * already the background, so no setBackground call is needed.
     */
    public void setStrokeColor(@ColorInt int color) {
        backgroundDrawable.setStroke(strokeWidth, color);
    }

    public void setBackgroundColorAndStrokeColor(@ColorInt int color, @ColorInt int strokeColor) {
        backgroundDrawable.setColor(color);
        backgroundDrawable.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Child drawing is bracketed by the corner helper's beginLayer and draw calls, in the same way
     * as draw below.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        radiusUtils.beginLayer(this, canvas);
        super.dispatchDraw(canvas);
        radiusUtils.draw(this, canvas);
    }

    /**
     * Wraps the whole view draw, background included, in the same helper calls.
     */
    @Override
    public void draw(Canvas canvas) {
        radiusUtils.beginLayer(this, canvas);
        super.draw(canvas);
        radiusUtils.draw(this, canvas);
    }

    /**
     * Shows or hides the AI-camera entry. An empty image URL or jump URL keeps the previous value,
     * and every show reports a new exposure with the current photo spm.
     */
    public void updateAiCamera(boolean isShow, String imageUrl, String jumpUrl) {
        if(isShow) {
            if(!TextUtils.isEmpty(imageUrl)) {
                this.aiCameraImage.setImageUrl(imageUrl);
            }
            if(!TextUtils.isEmpty(jumpUrl)) {
                this.aiCameraJumpUrl = jumpUrl;
            }
            aiCameraLayout.setVisibility(View.VISIBLE);
            HomeTrackHelper.trackExposure(trackModel.photoSpm, this.aiCameraImage, null);
        } else {
            aiCameraLayout.setVisibility(View.GONE);
        }
    }

        /**
         * Default target of the AI-camera click, replaced by updateAiCamera when it is given a
         * non-empty jump URL.
         */
        String aiCameraJumpUrl = "page://ask_take_photo";

    /**
     * Plays the entry animation only until one load has succeeded: the success callback stores a
     * flag in the key-value store, and every later call shows the static image instead. An empty
     * URL also shows the static image.
     */
    public void setAiCameraLottie(final String lottieUrl) {
        ZenvelixKV kv = ZenvelixKV.openKV("com.zenvelix.home");
        if (kv.getBoolean("ai_camera_entry_lottie_show", false) || TextUtils.isEmpty(lottieUrl)) {
            aiCameraLottie.setVisibility(View.GONE);
            aiCameraImage.setVisibility(View.VISIBLE);
            return;
        }

        if (!TextUtils.isEmpty(lottieUrl)) {
            // Switches the photo spm to the animation variant before loading, so the exposure
            // below and AiCameraClickListener report the animated entry.
            this.trackModel.photoSpm = "181.9476855.6779798.searchbar_photo_lottie";
            ZenvelixLottieProvider.get().load(lottieUrl)
                    .needCache(true)
                    .needPlay(true)
                    .into(aiCameraLottie, new RequestCreator.ZenvelixRequestCallback() {
                        @Override
                        public void onSuccess() {
                            aiCameraLottie.setVisibility(View.VISIBLE);
                            aiCameraImage.setVisibility(View.GONE);

                            kv.putBoolean("ai_camera_entry_lottie_show", true);
                        }

                        @Override
                        public void onFail() {
                            HomeResourceExceptionHelper.reportLottieLoadError(lottieUrl);

                            // 加载Lottie失败，隐藏Lottie
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    aiCameraLottie.setVisibility(View.GONE);
                                    aiCameraImage.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });

            // Exposure is reported as soon as the load starts, whether or not it later succeeds.
            HomeTrackHelper.trackExposure(trackModel.photoSpm, this.aiCameraImage, null);
        } else {
            aiCameraLottie.setVisibility(View.GONE);
            aiCameraImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the recommend tab a click is tracked with the box spm; on other tabs it uses the per-item
     * trackSpm. When needCombine is set, the combined next item is tracked too. Then jumpUrl is
     * opened.
     */
    private static class HintClickListener extends OnSingleClickListener {
        final BaseTinySearchLayout layout;

        HintClickListener(BaseTinySearchLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSingleClick(View v) {
            if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
                HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackModel.boxSpm, this.layout.trackArgs);
                if (this.layout.needCombine) {
                    HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackModel.boxSpm, this.layout.nextTrackArgs);
                }
            } else {
                HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackSpm, this.layout.trackArgs);
                if (this.layout.needCombine) {
                    HomeTrackHelper.trackClick(v, this.layout.trackName, this.layout.trackSpm, this.layout.nextTrackArgs);
                }
            }
            HomeNavUtils.openPage(ViewContextUtils.getContext(this.layout), this.layout.jumpUrl, this.layout.trackName, this.layout.trackSpm);
        }
    }

    /**
     * Runs each time the loop view shows a hint. It copies that item's URLs and tracking data into
     * the layout and exposes it once per spm.
     */
    private static class HintSelectedListener implements BaseLoopViewLayout.ItemSelectedListener {
        final BaseTinySearchLayout layout;

        HintSelectedListener(BaseTinySearchLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onItemSelected(View currentView, int position, Object object) {
            try {
                // Hints that rotate while the tab is in the background are neither recorded nor
                // exposed, and the shared click fields keep their previous values.
                if (!this.layout.mIsTabResume) {
                    UniApi.getLogger().d("BaseTinySearchLayout", "不在当前tab，轮播不曝光");
                    return;
                }
                JSONObject jsonObject = null;
                String jumpUrlVal = null;
                String isCache = null;
                if (object instanceof JSONObject) {
                    jsonObject = (JSONObject) object;
                    jumpUrlVal = jsonObject.getString("jumpInfo");
                    this.layout.hint = jsonObject.getString("hint");
                    isCache = jsonObject.getString("isCache");
                    // A "real_position" field overrides the loop index; if it cannot be read as an
                    // int, position 0 is used.
                    if (jsonObject.containsKey("real_position")) {
                        try {
                            position = jsonObject.getIntValue("real_position");
                        } catch (Exception ignored) {
                            position = 0;
                        }
                    }

                    // For example, a shading spm of "x.shading" with position 2 gives
                    // "x.shading_2"; this string is both the click spm and the dedup key.
                    this.layout.trackSpm = this.layout.trackModel.shadingSpm + "_" + position;
                    this.layout.trackArgs = jsonObject.getJSONObject("trackArgs");
                    if (this.layout.trackArgs == null) {
                        this.layout.trackArgs = new JSONObject();
                    }
                    this.layout.trace = jsonObject.getString("trace");
                    // The item's trace is added to its tracking arguments, even when it is null; a
                    // new map is created when the item has no "trackArgs".
                    this.layout.trackArgs.put("trace", this.layout.trace);
                    if (!TextUtils.isEmpty(this.layout.hint) && !TextUtils.isEmpty(jumpUrlVal)) {
                        this.layout.jumpUrl = jumpUrlVal;
                    }
                    this.layout.buttonJumpInfo = jsonObject.getString("button_jumpInfo");
                    if (TextUtils.isEmpty(this.layout.buttonJumpInfo)) {
                        this.layout.buttonJumpInfo = this.layout.jumpUrl;
                    }
                    // Exposes each spm at most once per hint list, and never for items marked as
                    // cached.
                    if (!this.layout.exposedKeys.contains(this.layout.trackSpm) && !"true".equals(isCache)) {
                        this.layout.exposedKeys.add(this.layout.trackSpm);
                        HomeTrackHelper.trackManualExposure(this.layout.trackSpm, 3000, this.layout.trackArgs);
                    }
                    // For a combined item, the follower in "nextObject" gets its own tracking
                    // arguments and trace and is exposed at position + 1. If "nextObject" is
                    // missing, nextTrackArgs keeps its earlier value.
                    this.layout.needCombine = jsonObject.getBooleanValue("needCombine");
                    if (this.layout.needCombine) {
                        JSONObject nextObject = jsonObject.getJSONObject("nextObject");
                        if (nextObject != null) {
                            this.layout.nextTrackArgs = nextObject.getJSONObject("trackArgs");
                            if (this.layout.nextTrackArgs == null) {
                                this.layout.nextTrackArgs = new JSONObject();
                            }
                            String trace = nextObject.getString("trace");
                            this.layout.nextTrackArgs.put("trace", trace);
                            HomeTrackHelper.trackManualExposure(this.layout.trackModel.shadingSpm + "_" + (position + 1), 3000, this.layout.nextTrackArgs);
                        }
                    }
                }

            } catch (Exception ignored) {

            }
        }
    }

    private static class ScanClickListener extends OnSingleClickListener {
        final BaseTinySearchLayout layout;

        ScanClickListener(BaseTinySearchLayout layout) {
            this.layout = layout;
        }

        /**
         * Opens the scan page, tracked with the scan spm and with arguments holding the user
         * nickname and the current time in milliseconds as a string.
         */
        @Override
        public void onSingleClick(View v) {
            JSONObject trackArgs = new JSONObject();
            trackArgs.put("userName", UniApi.getUserCenter().getUserNick());
            trackArgs.put("trackTime", "" + System.currentTimeMillis());
            NavigatorHelper.openWithTrack(v, "page://scan",
                    "ScanCode", this.layout.trackModel.scanSpm, trackArgs);
        }
    }

    private static class SearchButtonClickListener extends OnSingleClickListener {
        final BaseTinySearchLayout layout;

        SearchButtonClickListener(BaseTinySearchLayout layout) {
            this.layout = layout;
        }

        /**
         * Opens the button target chosen by the last selected hint, with that hint's tracking
         * arguments; both are null before any selection.
         */
        @Override
        public void onSingleClick(View v) {
            NavigatorHelper.openWithTrack(v, this.layout.buttonJumpInfo, "Search_Btn", this.layout.trackModel.buttonSpm, this.layout.trackArgs);
        }
    }

    private static class AiCameraClickListener extends OnSingleClickListener {
        final BaseTinySearchLayout layout;

        AiCameraClickListener(BaseTinySearchLayout layout) {
            this.layout = layout;
        }

        /**
         * Opens the current AI-camera URL and tracks with whichever photo spm was set last, either
         * by a dest or H5 setter or by the animation switch.
         */
        @Override
        public void onSingleClick(View v) {
            NavigatorHelper.openWithTrack(v, this.layout.aiCameraJumpUrl, "searchbar_photo", this.layout.trackModel.photoSpm, null);
        }
    }
}
