/*
 * Builds the pull-to-refresh header for a multi-tab home page by stacking a refresh view, a
 * status-and-title-bar background, the title bar, a rounded-corner strip and an optional travel
 * card in one bottom-aligned FrameLayout. It also builds one search bar per tab and hands these
 * out to callers, who place them in their own layouts. Per-tab theme JSON and a per-tab theme
 * status are kept in parallel arrays indexed by the tab position that TabUIManager reports.
 * changeStyle reads both arrays to restyle the title bar and the current tab's search bar. The
 * refresh view's bottom margin is recomputed whenever the second floor or the travel card is
 * switched, so it always ends where the visible block above it begins.
 */
package com.taobao.trip.home.view.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.utils.HomeRefreshViewUnitUtils;
import com.taobao.trip.home.view.location.ZenvelixHomeTopRadiusView;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;
import com.taobao.trip.home.view.refreshlayout.travelcard.ZenvelixHomeTravelCardContainer;
import com.taobao.trip.home.view.refreshlayout.travelcard.ZenvelixHomeTravelCardHeaderContainer;
import com.taobao.trip.home.view.searchbar.SearchBarTrackModel;
import com.taobao.trip.home.view.searchbar.SingleSearchBarLayout;
import com.taobao.trip.home.view.titlebar.BaseTinySearchLayout;
import com.taobao.trip.home.view.titlebar.HomeTitleBar;
import com.taobao.trip.home.view.titlebar.HomeTitleBarWrapper;
import com.taobao.trip.home.view.titlebar.TinyTitleBarUtils;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * headerview整体结构：
 *                  refreshHeader        refreshheader view
 *                  statusBarBgIv        titlebar的背景view
 *                  titleBarWrapper      tab标题content view
 *                  topRadiusView        标题view区域圆角
 *                  mSearchBarContainer  搜索框 view
 */
public class ZenvelixHomeMultiFloorRefreshHeader extends BaseRefreshHeaderState {

    public static final String TAG = "MultiFloorRefreshHeader";

    /**
     * Source-only IntDef, so the check applies at compile time and at runtime these are plain ints
     * 0, 1 and 2 stored in mThemeStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({THEME_STATUS_INIT_STYLE, THEME_STATUS_SCROLL_STYLE, THEME_STATUS_TRAVEL_STYLE})
    public @interface ThemeStatus {
    }

    public static final int THEME_STATUS_INIT_STYLE = 0;
    public static final int THEME_STATUS_SCROLL_STYLE = 1;
    public static final int THEME_STATUS_TRAVEL_STYLE = 2;


    /**
     * Raw height of the travel card. The constructor converts it to pixels with
     * UnitUtils.convertToPx and writes the result into mTotalTravelCardHeight.
     */
    public static int HEIGHT_TRAVEL_CARD = 674;
    /**
     * Given in dp; the constructor converts it to pixels to set the height of the rounded-corner
     * strip.
     */
    public static int CORNER_RADIUS_DP = 12;
    /**
     * Static, so every instance shares it. Each constructor overwrites it with the converted
     * HEIGHT_TRAVEL_CARD, and setTotalTravelCardHeight can later replace it.
     */
    public static int mTotalTravelCardHeight = 620;


    private ZenvelixHomeRefreshHeader refreshHeader;
    private HomeTitleBarWrapper titleBarWrapper;
    private ZenvelixImageView statusBarBgIv;
    private ZenvelixHomeTopRadiusView topRadiusView;
    // tabSwitchbar 下面搜索框，每个tab对应唯一的searchbarlayout
    public BaseTinySearchLayout[] mSearchBarContainer;
    private SingleSearchBarLayout[] searchBarLayouts;
    private ZenvelixHomeTravelCardHeaderContainer travelCardContainer;
    /**
     * Pixel heights that later margin and offset calculations use, for example in
     * getRefreshHeadBottomY and in the travel-card bottom margin.
     */
    public int mTitleBarHeight, mSearchBarLayoutHeight, mTopRadiusViewHeight;
    /**
     * 每个tab对应的背景主题配置
     */
    public JSONObject[] mBgThemeArray = new JSONObject[TabUIManager.h5TabCount];

    /**
     * 每个tab当前的主题状态
     */
    public int[] mThemeStatus = new int[TabUIManager.h5TabCount];

    /**
     * Pixel height that bounds the layers near the top of the header; it is read once in the
     * constructor.
     */
    private int statusBarHeight;
    private Context context;

    /**
     * Adds the children in this order because a FrameLayout draws later children on top. The
     * refresh view sits at the bottom of the stack, and the background, the title bar and the
     * corner strip are drawn over it. Every child is aligned to the bottom, so bottom margins
     * decide how far each one sits above the lower edge.
     */
    public ZenvelixHomeMultiFloorRefreshHeader(@NonNull Context context, HomeTitleBar titleBar) {
        super(context);
        this.context = context;
        refreshHeader = new ZenvelixHomeRefreshHeader(context);
        travelCardContainer = new ZenvelixHomeTravelCardHeaderContainer(context);
        statusBarBgIv = new ZenvelixImageView(context);
        titleBarWrapper = new HomeTitleBarWrapper(context, titleBar);
        topRadiusView = new ZenvelixHomeTopRadiusView(context);
        mSearchBarLayoutHeight = DXScreenTool.dip2px(context, TabUIManager.defaultTabCode);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        mTitleBarHeight = DXScreenTool.dip2px(context, 44f);

        mTotalTravelCardHeight = (UnitUtils.convertToPx(context, HEIGHT_TRAVEL_CARD));
        mTopRadiusViewHeight = DXScreenTool.dip2px(context, CORNER_RADIUS_DP);
        // The refresh view is made as tall as the window. With bottom gravity and a bottom margin,
        // only its lower part shows above the title bar while the header is pulled.
        int headViewHeight = HomeRefreshViewUnitUtils.getWindowHeight(context);
        //整个headerview
        FrameLayout.LayoutParams refreshParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headViewHeight);
        refreshParams.gravity = Gravity.BOTTOM;
        // Lifts the refresh view so it ends at the top of the title bar; enableNormalRefreshHead
        // and the travel-card methods change this margin later.
        refreshParams.bottomMargin = mTitleBarHeight;
        addView(refreshHeader, refreshParams);
        // 刷新下拉时更改titlebar背景色
        FrameLayout.LayoutParams statusBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight + mTitleBarHeight);
        statusBarParams.gravity = Gravity.BOTTOM;
        addView(statusBarBgIv, statusBarParams);

        FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mTitleBarHeight);
        titleBarParams.gravity = Gravity.BOTTOM;
        addView(titleBarWrapper, titleBarParams);

        FrameLayout.LayoutParams roundCornerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mTopRadiusViewHeight);
        roundCornerParam.gravity = Gravity.BOTTOM;
        // Placed directly above the title bar so the rounded corners sit on the title bar's top
        // edge.
        roundCornerParam.bottomMargin = mTitleBarHeight;
        addView(topRadiusView, roundCornerParam);
        initSearchBars(this.context, TabUIManager.h5TabCount);
    }


    /**
     * Replaces both arrays on every call. The first sizing uses TabUIManager.h5TabCount, and
     * setHeaderData later resizes them to the number of tabs in the data. Each
     * SingleSearchBarLayout wraps exactly one BaseTinySearchLayout that shares its index.
     */
    private void initSearchBars(Context mContext, int tabCount) {
        searchBarLayouts = new SingleSearchBarLayout[tabCount];
        // 搜索框
        mSearchBarContainer = new BaseTinySearchLayout[tabCount];
        for (int i = 0; i < tabCount; i++) {
            int pos = i;
            searchBarLayouts[pos] = new SingleSearchBarLayout(mContext);
            searchBarLayouts[pos].setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }
            });
            // Despite its name, this value is used only as the top padding: 6dp on top, 30 units
            // on the left and right through UnitUtils, and 9dp at the bottom.
            int searchBarHeight = DXScreenTool.dip2px(getContext(), 6f);
            int searchBarLeftMargin = UnitUtils.convertToPx(mContext, 30);
            int searchBarBottomMargin = DXScreenTool.dip2px(mContext, 9);
            searchBarLayouts[pos].setPadding(searchBarLeftMargin, searchBarHeight, searchBarLeftMargin, searchBarBottomMargin);
            SearchBarTrackModel trackModel = new SearchBarTrackModel();
            // Only the recommend tab and the destination tab get tracking ids. Every other tab
            // gets a SearchBarTrackModel with no fields set.
            if (pos == TabUIManager.recommendTabIndex) {
                trackModel.spmScan = "181.9476855.6779798.9641";
                trackModel.spmSearchBox = "181.9476855.6779798.9640";
                trackModel.spmSearchButton = "181.9476855.6779798.search_btn";
                trackModel.spmShading = "181.9476855.6779798.shading";
                trackModel.spmPhoto = "181.9476855.6779798.searchbar_photo";
            } else if (pos == TabUIManager.mddTabIndex) {
                trackModel.spmScan = "181.9476855.dest_search.scan";
                trackModel.spmSearchBox = "181.9476855.dest_search.box";
                trackModel.spmSearchButton = "181.9476855.dest_search.button";
                trackModel.spmShading = "181.9476855.dest_search.shading";
                trackModel.spmPhoto = "181.9476855.dest_search.searchbar_photo";
            }
            mSearchBarContainer[pos] = new BaseTinySearchLayout(mContext, trackModel);
            // The default tab is the one on screen first, so its container starts out marked as
            // resumed without waiting for an onTabResume call.
            if (pos == TabUIManager.defaultTabIndex) {
                mSearchBarContainer[pos].mIsTabResume = true;
            }
            searchBarLayouts[pos].addView(mSearchBarContainer[pos]);
        }
    }


    public ZenvelixHomeTravelCardContainer getRefreshHeaderTravelCardContainer() {
        return travelCardContainer;
    }


    /**
     * 设置titlebar和搜索框背景
     *
     * @param themeStatus 主题状态
     */
    public void changeStyle(@ThemeStatus int themeStatus) {
        // Uses the tab TabUIManager reports as current, not a parameter, so this restyles
        // whichever tab is selected at the moment of the call.
        int curPos = TabUIManager.getInstance().getCurrentTab();
        // mThemeStatus is sized from TabUIManager.h5TabCount at construction, so a tab index beyond
        // that is logged and ignored.
        if (curPos < 0 || curPos >= mThemeStatus.length) {
            UniApi.getLogger().e(TAG, "changeStyle curPos out of bounds:" + curPos);
            return;
        }
        // The status is stored before the tab-type checks. On an "ask" tab or an H5 tab, a
        // requested SCROLL status is still saved as 1, while the default style and a transparent
        // search bar are applied.
        mThemeStatus[curPos] = themeStatus;
        // 非初始状态，且不是ask tab、H5 tab时，按滚动或旅行样式设置；否则恢复初始背景
        if (themeStatus != THEME_STATUS_INIT_STYLE
                && !"ask".equals(TabUIManager.getInstance().getCurrentTabType())
                && !TabUIManager.hasH5Tab(TabUIManager.getInstance().getCurrentTab())) {
            if (themeStatus == THEME_STATUS_SCROLL_STYLE) {
                TinyTitleBarUtils.applyWhiteTitleBarTheme(titleBarWrapper.mTitleBarView, mBgThemeArray[curPos]);
                setSearchBarBg(Color.WHITE);
            } else if (themeStatus == THEME_STATUS_TRAVEL_STYLE) {
                TinyTitleBarUtils.applyLightTitleBarStyle(titleBarWrapper.mTitleBarView, mBgThemeArray[curPos]);
                setSearchBarBg(Color.WHITE);
            }
        } else {
            TinyTitleBarUtils.applyDefaultTitleBarStyle(titleBarWrapper.mTitleBarView, mBgThemeArray[curPos]);
            setSearchBarBg(Color.TRANSPARENT);
        }

    }

    /**
     * Alpha is in the 0 to 1 range of View.setAlpha and fades both the status-bar and the
     * title-bar background.
     */
    public void setStatusBarAlpha(float alpha) {
        statusBarBgIv.setAlpha(alpha);
    }

    /**
     * Offset from the top of the header to the bottom of the search bar. For example, a 72px
     * status bar, a 132px title bar and a 120px search bar give 324.
     */
    public int getRefreshHeadBottomY() {
        return statusBarHeight + mTitleBarHeight + mSearchBarLayoutHeight;
    }

    /**
     * Despite its name, this returns the top edge of the search bar (status bar plus title bar);
     * getSearchBarView uses it as the top margin.
     */
    public int getSearchBarBottomY() {
        return statusBarHeight + mTitleBarHeight;
    }

    @Override
    public int getTravelCardHeight() {
        return mTotalTravelCardHeight;
    }

    @Nullable
    public SingleSearchBarLayout getSearchBarView(int position) {
        if (position >= 0 && position < searchBarLayouts.length) {
            FrameLayout.LayoutParams searchBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mSearchBarLayoutHeight);
            searchBarParams.topMargin = getSearchBarBottomY();
            searchBarLayouts[position].setLayoutParams(searchBarParams);
            return searchBarLayouts[position];
        }
        return null;
    }

    @Override
    public void changeToState(RefreshState state) {
        super.changeToState(state);
        // The base class updates its own state first, so isSecondFloorEnable and
        // isTravelCardEnable reflect that state when they are passed to the inner refresh view.
        refreshHeader.changeToState(state, isSecondFloorEnable(), isTravelCardEnable());
    }

    public void enableNormalRefreshHead(boolean isEnableSecondFloor) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshHeader.getLayoutParams();
        // With the second floor enabled, the refresh view stops only a status bar's height above
        // the bottom and lies behind the title bar. Otherwise it ends at the top of the title bar.
        if (isEnableSecondFloor) {
            layoutParams.bottomMargin = statusBarHeight;
        } else {
            layoutParams.bottomMargin = mTitleBarHeight;
        }
        refreshHeader.setLayoutParams(layoutParams);
    }

    public HomeSecondFloorModel getSecondFloorModel() {
        return refreshHeader.getSecondFloorModel();
    }

    public void setSecondFloorData(HomeSecondFloorModel data, ZenvelixHomeRefreshHeader.SecondFloorImageListener listener) {
        refreshHeader.setSecondFloorData(data, listener);
    }

    public void showSecondFloor() {
        refreshHeader.showSecondFloorImage();
        // The corner strip is shown here; only hideSecondFloorLogo hides it again.
        topRadiusView.setVisibility(View.VISIBLE);
    }

    public void hideSecondFloor() {
        refreshHeader.hideSecondFloorImage();
    }

    /**
     * Calls onDestroy on every search container built by the most recent initSearchBars call.
     */
    public void onDestroy() {
        if (mSearchBarContainer != null) {
            for (int i = 0; i < mSearchBarContainer.length; i++) {
                mSearchBarContainer[i].onDestroy();
            }
        }
    }

    /**
     * The radius is in pixels; invalidate makes the strip redraw with the new corners at once.
     */
    public void setTitleBarRadius(int radius) {
        topRadiusView.setRadiusPx(radius);
        topRadiusView.invalidate();
    }

    public void setTotalTravelCardHeight(int totalTravelCardHeight) {
        // Skips the layout pass when the height is unchanged. The margin lifts the refresh view
        // above the card, minus the corner strip and the status bar. For example, 600 + 132 − 36 −
        // 72 gives 624px.
        if (mTotalTravelCardHeight != totalTravelCardHeight) {
            mTotalTravelCardHeight = totalTravelCardHeight;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshHeader.getLayoutParams();
            layoutParams.bottomMargin = mTotalTravelCardHeight + mTitleBarHeight - mTopRadiusViewHeight - statusBarHeight;
            refreshHeader.setLayoutParams(layoutParams);
        }
    }

    public void showTravelCard() {
        // The card is added only the first time. Index 1 puts it just above the refresh view and
        // under the background, title bar and corner strip, so those draw over it.
        if (travelCardContainer.getParent() == null) {
            FrameLayout.LayoutParams travelCardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            travelCardParams.gravity = Gravity.BOTTOM;
            travelCardParams.bottomMargin = mTitleBarHeight;
            // 放在refreshHeader之后
            addView(travelCardContainer, 1, travelCardParams);
        }
        travelCardContainer.setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshHeader.getLayoutParams();
        // Uses the same formula as setTotalTravelCardHeight, so the refresh view ends at the top
        // of the card.
        layoutParams.bottomMargin = mTotalTravelCardHeight + mTitleBarHeight - mTopRadiusViewHeight - statusBarHeight;
        refreshHeader.setLayoutParams(layoutParams);
    }

    public void hideTravelCard() {
        // GONE keeps the card attached; a later showTravelCard only makes it visible again because
        // its parent is already set.
        travelCardContainer.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshHeader.getLayoutParams();
        layoutParams.bottomMargin = mTitleBarHeight;
        refreshHeader.setLayoutParams(layoutParams);
    }

    public ZenvelixImageView getStatusBarAndTitleBarBgIv() {
        return statusBarBgIv;
    }


    public ZenvelixHomeTopRadiusView getHomeTopRadiusView() {
        return topRadiusView;
    }

    public void updateHeaderTabData(JSONArray tabSwitchbarArray, int checkIndexPos) {
        // Only the red-dot state of the tab switch bar is refreshed; checkIndexPos is not read.
        titleBarWrapper.mTitleBarView.mTabSwitchBarLayout.updateRedPoint(tabSwitchbarArray);
    }

    public void setRefreshHeadHintTextColor(@ColorInt int color) {
        refreshHeader.setHintTextColor(color);
    }

    public void setHeaderData(@NonNull JSONArray tabSwitchBarArray, JSONObject hints, int selectedTabIndex, boolean hasTanQiu) {
        // Replaces every search bar and container with new instances sized to the tab data.
        // mThemeStatus and mBgThemeArray keep the TabUIManager.h5TabCount size, and views handed out
        // earlier by getSearchBarView are no longer the ones styled here.
        initSearchBars(context, tabSwitchBarArray.size());
        try {
            // Any exception while passing the hints to the recommend tab's container is logged,
            // and the tab data is still applied after it.
            mSearchBarContainer[TabUIManager.recommendTabIndex].setRecTabHints(hints,hasTanQiu);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "setRecTabHints error");
        }
        titleBarWrapper.mTitleBarView.mTabSwitchBarLayout.setData(tabSwitchBarArray, selectedTabIndex);
        // After the switch bar is loaded, the selected tab is set directly; the false flag is
        // passed through to manualSelectTab.
        titleBarWrapper.mTitleBarView.mTabSwitchBarLayout.manualSelectTab(selectedTabIndex, false);
        int curPos = TabUIManager.getInstance().getCurrentTab();
        if (curPos < 0 || curPos >= mThemeStatus.length) {
            UniApi.getLogger().e(TAG, "changeStyle curPos out of bounds:" + curPos);
            return;
        }
        // Re-applies the current tab's saved status, so the new search bars get the right
        // background and the title bar keeps the look it had before the reload.
        changeStyle(mThemeStatus[curPos]);

    }

    public void showSecondFloorLogo() {
        refreshHeader.showLogo();
    }

    public void hideSecondFloorLogo() {
        refreshHeader.hideLogo();
        // Hiding the logo also hides the corner strip that showSecondFloor made visible.
        topRadiusView.setVisibility(View.GONE);
    }

    /**
     * 设置推荐tab的标题栏主题
     *
     * @param color     主题配置
     */
    public void initRecTabTitleBarTheme(JSONObject color, boolean animation) {
        // Stores the theme for the recommend tab, then restyles whatever tab is current, but only
        // if that tab is still in the initial status. A tab in scroll or travel style keeps its
        // look until changeStyle runs again.
        if (TabUIManager.recommendTabIndex >= 0 && TabUIManager.recommendTabIndex < mBgThemeArray.length) {
            mBgThemeArray[TabUIManager.recommendTabIndex] = color;
            int curPos = TabUIManager.getInstance().getCurrentTab();
            if (curPos < 0 || curPos >= mThemeStatus.length) {
                UniApi.getLogger().e(TAG, "initRecTabTitleBarTheme curPos out of bounds:" + curPos);
                return;
            }
            if (mThemeStatus[curPos] == THEME_STATUS_INIT_STYLE) {
                changeStyle(THEME_STATUS_INIT_STYLE);
            }
        } else {
            UniApi.getLogger().e(TAG, "initRecTabTitleBarTheme curPos out of bounds:" + TabUIManager.recommendTabIndex);
            return;
        }

    }

    /**
     * 设置目的地Tab的标题栏主题
     *
     * @param color     主题配置
     */
    public void initDestTabTheme(JSONObject color, boolean animation) {
        // Stores the theme and restyles only when the destination tab is current and still in the
        // initial status. Unlike changeStyle, this path leaves the search bar background as it is.
        if (TabUIManager.mddTabIndex >= 0 && TabUIManager.mddTabIndex < mBgThemeArray.length) {
            mBgThemeArray[TabUIManager.mddTabIndex] = color;
            int curPos = TabUIManager.getInstance().getCurrentTab();
            if (curPos != TabUIManager.mddTabIndex) {
                return;
            }
            if (mThemeStatus[curPos] == THEME_STATUS_INIT_STYLE) {
                TinyTitleBarUtils.applyDefaultTitleBarStyle(titleBarWrapper.mTitleBarView, mBgThemeArray[TabUIManager.mddTabIndex]);
            }
        } else {
            UniApi.getLogger().e(TAG, "initDestTabTheme curPos out of bounds:" + TabUIManager.mddTabIndex);
            return;
        }
    }

    /**
     * 初始化动态tab主题，jsonObject1为空时使用jsonObject2
     */
    public void initDynamicTabTheme(String identify, JSONObject jsonObject1, JSONObject jsonObject2) {
        // Only records the theme, taking jsonObject2 when jsonObject1 is null. It does not restyle
        // anything, so the theme takes effect the next time changeStyle runs for that tab.
        int tabIndex = TabUIManager.getTabIndexByName(identify);
        if (tabIndex < 0 || tabIndex >= mBgThemeArray.length) {
            UniApi.getLogger().e(TAG, "initDynamicTabTheme curPos out of bounds:" + tabIndex);
            return;
        }
        mBgThemeArray[tabIndex] = jsonObject1 == null ? jsonObject2 : jsonObject1;
    }


    public int getCurrentThemeStatus() {
        // If the current tab index is out of range, this logs the error and reports the initial
        // status instead of failing.
        int curPos = TabUIManager.getInstance().getCurrentTab();
        if (curPos < 0 || curPos >= mThemeStatus.length) {
            UniApi.getLogger().e(TAG, "getCurrentThemeStatus curPos out of bounds:" + curPos);
            return THEME_STATUS_INIT_STYLE;
        }
        return mThemeStatus[curPos];
    }

    /**
     * 设置当前tab搜索框背景色
     */
    public void setSearchBarBg(@ColorInt int color) {
        // Colours only the current tab's search bar. The index is checked against the length of
        // mThemeStatus, and an empty slot is skipped.
        int curPos = TabUIManager.getInstance().getCurrentTab();
        if (curPos < 0 || curPos >= mThemeStatus.length) {
            UniApi.getLogger().e(TAG, "setScrollViewBg curPos out of bounds:" + curPos);
            return;
        }
        if (searchBarLayouts[curPos] != null) {
            searchBarLayouts[curPos].setBackgroundColor(color);
        }
    }

    public void onTabPause(int unSelectedPosition) {
        // A null array, an out-of-range position or an empty slot is logged and ignored.
        if (mSearchBarContainer == null || unSelectedPosition < 0 || unSelectedPosition >= mSearchBarContainer.length
                || mSearchBarContainer[unSelectedPosition] == null) {
            UniApi.getLogger().e(TAG, "onTabPause unSelectedPosition out of bounds:" + unSelectedPosition);
            return;
        }
        mSearchBarContainer[unSelectedPosition].onTabPause();
    }

    /**
     * The position is also passed on to the container's onTabResume together with isTab1.
     */
    public void onTabResume(int selectedPosition, boolean isTab1) {
        if (mSearchBarContainer == null || selectedPosition < 0 || selectedPosition >= mSearchBarContainer.length
                || mSearchBarContainer[selectedPosition] == null) {
            UniApi.getLogger().e(TAG, "onTabResume selectedPosition out of bounds:" + selectedPosition);
            return;
        }
        mSearchBarContainer[selectedPosition].onTabResume(selectedPosition, isTab1);
    }

    /**
     * 设置拍照icon和跳转链接
     */
    public void updateAiCameraEntry(JSONObject jsonObject) {
        try {
            // Reads only the first element of "s_vertical_homepage_ai_camera_entry". A missing
            // array, an empty array or a null element throws, and the catch below logs the error
            // so that no search bar is changed.
            if (jsonObject == null) {
                return;
            }
            JSONArray array = jsonObject.getJSONArray("s_vertical_homepage_ai_camera_entry");
            JSONObject object = array.getJSONObject(0);
            String iconUrl = object.getString("icon");
            // The entry is shown only when "show" is exactly the string "true"; a missing key or
            // any other value hides it.
            boolean isShow = TextUtils.equals("true", object.getString("show"));
            String jumpUrl = object.getString("jumpUrl");
            for (int i = 0; i < mSearchBarContainer.length; i++) {
                if (mSearchBarContainer[i] != null) {
                    mSearchBarContainer[i].updateAiCamera(isShow, iconUrl, jumpUrl);
                }
            }
            String lottie = object.getString("iconLottie");
            // The lottie animation goes only to the recommend tab's container, after every
            // container has its icon and link updated.
            mSearchBarContainer[TabUIManager.recommendTabIndex].setAiCameraLottie(lottie);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }
}
