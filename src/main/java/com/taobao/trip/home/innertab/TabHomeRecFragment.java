/*
 * Hosts a home recommendation tab whose content views (a background layout, a RecyclerView and an
 * optional search bar) are supplied from outside and re-parented into a FrameLayout this fragment
 * builds. injectRecTabView may run before or after onCreateView: the views are stored in fields
 * either way, and whichever call finds both the container and the views attaches them. Refresh
 * callbacks are forwarded to a delegate listener set through setRefreshListener. Activity results
 * from train and hotel pickers are routed to static helpers by request code. Tracking callbacks
 * return fixed page identifiers, and skipTrack follows TabUIManager.trackEnabled.
 */
package com.taobao.trip.home.innertab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023DataCenter;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotelBackParseDataHelper;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023RefreshHelper;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeRefreshController;
import com.taobao.trip.home.dinamicx.jim.utils.HomeRecycleViewCanScrollUtil;
import com.taobao.trip.home.ut.PageNameGeter;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.searchbar.SingleSearchBarLayout;

import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Every method first asks InstrumentAPI whether its id is supported; if so, the call and its
 * arguments go to $surgeonFlag.surgeon$dispatch, its result is returned, and the body below is
 * skipped.
 */
public class TabHomeRecFragment extends TripBaseFragment implements TrackUrlParams, HomeRefreshController.RefreshListener, HomeTabInterface, TrackSkip {

    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "TabHomeRecFragment";
    private FrameLayout mFrameLayout;
    private FrameLayout mRecTabBg;
    public RecyclerView recyclerView;
    private HomeRefreshController.RefreshListener refreshListener;
    private ZenvelixHomeMultiFloorRefreshHeader mRefreshHeader;
    /**
     * Read only in onCreateView to find the refresh header; with the no-arg constructor it stays
     * null and the list gets no top margin.
     */
    public ZenvelixHomePageRefreshLayout mRefreshLayout;
    private SingleSearchBarLayout mSingleSearchBarLayout;

    public TabHomeRecFragment(ZenvelixHomePageRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    public TabHomeRecFragment() {
    }

    @Override
    public View getListView() {
        // Returns the current RecyclerView, which is null until injectRecTabView has run.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.recyclerView;
    }

    @Override
    public String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return "Page_" + PageNameGeter.getPageName();
    }

    /**
     * 注入精选流信息流
     *
     * @param recyclerView       内容
     * @param singleSearchBarLayout 精选流顶部搜索框
     * @param mBgLayout           精选流的背景图
     */
    public void injectRecTabView(@NonNull RecyclerView recyclerView,
                                 @Nullable SingleSearchBarLayout singleSearchBarLayout, @NonNull FrameLayout mBgLayout) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, recyclerView, singleSearchBarLayout, mBgLayout});
            return;
        }
        // bg 图片
        if (mFrameLayout != null) {
            // Android's addView rejects a child that already has a parent, so the injected view is
            // detached from wherever it was first; the same step recurs before every addView in
            // this class.
            if (mBgLayout.getParent() != null) {
                ((ViewGroup) mBgLayout.getParent()).removeView(mBgLayout);
            }
            // Drops the previous background and list so that a second injection replaces them
            // rather than stacking copies.
            mFrameLayout.removeView(this.mRecTabBg);
            mFrameLayout.removeView(this.recyclerView);
            // Background is added before the list so it is drawn underneath it.
            mFrameLayout.addView(mBgLayout);
            // recyclerView
            if (recyclerView.getParent() != null) {
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
            }
            FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // mRefreshHeader is set in onCreateView only when the header is a
            // ZenvelixHomeMultiFloorRefreshHeader. Otherwise the list keeps a zero top margin.
            if (mRefreshHeader != null) {
                listParams.topMargin = mRefreshHeader.getRefreshHeadBottomY();
            }
            // Padding is cleared so the only offset from the top is the header margin set above.
            recyclerView.setPadding(0, 0, 0, 0);
            mFrameLayout.addView(recyclerView, listParams);
            if (mSingleSearchBarLayout != null) {
                // The new background and list were added after the search bar, which would draw
                // them over it; moving the bar to the end keeps it on top.
                mFrameLayout.bringChildToFront(mSingleSearchBarLayout);
            }
        }
        // Stored even when the container does not exist yet, so a later onCreateView can attach
        // these views.
        this.mRecTabBg = mBgLayout;
        this.recyclerView = recyclerView;
        // A null search bar keeps whatever bar was injected before.
        if (singleSearchBarLayout != null) {
            if (mFrameLayout != null) {
                // 先移除之前的
                mFrameLayout.removeView(mSingleSearchBarLayout);
                if (singleSearchBarLayout.getParent() != null) {
                    ((ViewGroup) singleSearchBarLayout.getParent()).removeView(singleSearchBarLayout);
                }
                // Added last, so the search bar sits above the background and list.
                mFrameLayout.addView(singleSearchBarLayout);
            }
            this.mSingleSearchBarLayout = singleSearchBarLayout;
        }
    }

    @Override
    public boolean isChildScrollToTop() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        View mListView = getListView();
        // False when no list has been injected, because instanceof fails on null.
        if (mListView instanceof RecyclerView) {
            return HomeRecycleViewCanScrollUtil.isScrolledToTop((RecyclerView) mListView);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from parsing a picker result is caught and logged, so a malformed result
        // does not escape onActivityResult; request codes not listed are ignored.
        try {
            switch (requestCode) {
                case 1100://火车出发地选择
                    // Each train case parses the result into a fresh map and passes that map to
                    // the matching refresh call.
                    HashMap<String, TrainCityInfo> initCityData = new HashMap<>();
                    FHomeTrain2023RefreshHelper.parseCityResult(initCityData, data);
                    FHomeTrain2023RefreshHelper.refreshStartCity(initCityData);
                    break;
                case 1101://火车目的地选择
                    HashMap<String, TrainCityInfo> endCityData = new HashMap<>();
                    FHomeTrain2023RefreshHelper.parseCityResult(endCityData, data);
                    FHomeTrain2023RefreshHelper.refreshEndCity(endCityData);
                    break;
                case 1102://火车时间选择
                    // The date is refreshed only when a result Intent carries "calendar_single";
                    // the lunar extra may be absent, in which case getStringExtra passes null.
                    if (data != null) {
                        if (data.hasExtra("calendar_single")) {
                            FHomeTrain2023RefreshHelper.refreshDate(data.getStringExtra("calendar_single"), data.getStringExtra("calendar_single_lunar"));
                        }
                    }
                    break;

                case 1200://酒店搜索城市选择
                    // The changed flag is cleared before the new city is applied to the shared
                    // search model.
                    FHomeHotel2023DataCenter.setChanged(false);
                    FHomeHotelBackParseDataHelper.applyCityLocation(data, FHomeHotel2023DataCenter.getSearchDataModel());
                    break;
                case 1201://酒店入离日期选择
                    FHomeHotelBackParseDataHelper.applyCalendarDates(data, FHomeHotel2023DataCenter.getSearchDataModel());
                    break;
                case 1202://酒店关键字搜索
                    FHomeHotelBackParseDataHelper.applyKeywordSearch(data, FHomeHotel2023DataCenter.getSearchDataModel());
                    break;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "onActivityResult", e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, inflater, container, savedInstanceState});
        }
        Context mContext = getContext();
        // A new container is built on every call, and any views injected earlier are moved into it
        // in the order background, list, search bar, so the bar ends up on top.
        mFrameLayout = new FrameLayout(mContext);
        if (mRecTabBg != null) {
            if (mRecTabBg.getParent() != null) {
                ((ViewGroup) mRecTabBg.getParent()).removeView(mRecTabBg);
            }
            mFrameLayout.addView(mRecTabBg);
        }
        if (recyclerView != null) {
            if (recyclerView.getParent() != null) {
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
            }
            FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            BaseRefreshHeaderState header = mRefreshLayout != null ? mRefreshLayout.getRefreshHeader() : null;
            // Only this header type yields a bottom Y; it is cached in mRefreshHeader so that
            // later injections use the same top margin.
            if (header instanceof ZenvelixHomeMultiFloorRefreshHeader) {
                mRefreshHeader = (ZenvelixHomeMultiFloorRefreshHeader) header;
                // Places the list just below the header's bottom edge, e.g. a bottom Y of 200
                // gives the list a 200-pixel top margin.
                listParams.topMargin = mRefreshHeader.getRefreshHeadBottomY();
            }
            recyclerView.setPadding(0, 0, 0, 0);
            mFrameLayout.addView(recyclerView, listParams);
        }
        if (mSingleSearchBarLayout != null) {
            if (mSingleSearchBarLayout.getParent() != null) {
                ((ViewGroup) mSingleSearchBarLayout.getParent()).removeView(mSingleSearchBarLayout);
            }
            mFrameLayout.addView(mSingleSearchBarLayout);
        }
        return mFrameLayout;
    }

    @Override
    public void onPullDistance(int upDistance) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(upDistance)});
            return;
        }
        // With no delegate set, pull distances and refreshes are dropped.
        if (refreshListener != null) {
            refreshListener.onPullDistance(upDistance);
        }
    }

    @Override
    public void onRefresh() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setRefreshListener(HomeRefreshController.RefreshListener refreshListener) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, refreshListener});
            return;
        }
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean skipTrack() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // Tracking is skipped exactly when the shared TabUIManager.trackEnabled switch is off.
        return !TabUIManager.trackEnabled;
    }

    @Override
    public String getPageSpmCnt() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return "181.43989875.0.0";
    }

    @Override
    public String getPageUrl() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return "page://home_main_tab";
    }
}
