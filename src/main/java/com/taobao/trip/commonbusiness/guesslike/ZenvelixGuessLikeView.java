/*
 * Builds a pull-to-refresh screen that puts a caller-supplied content area above a tab strip and a
 * ViewPager of recommendation lists, and fills those lists from POST requests. The constructor
 * inflates the scroll view into the refresh layout and wires up the adapter, tab bolding and pull
 * listeners. refreshAllData requests tab "0", and that response goes to setData, which builds the
 * tabs and prefetches the second tab through requestTabData; responses for other tabs are parsed
 * with parseGuessLikeData and appended with addListData. requestList holds the ids of requests in
 * flight and is shared by loadData, its listener and requestTabData. Almost every method first
 * offers the call to $surgeonFlag through InstrumentAPI.support and runs its own body only when
 * that check is false.
 */
package com.taobao.trip.commonbusiness.guesslike;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.refreshview.ZenvelixLongPullHeader;
import com.zenvelix.commonui.refreshview.ZenvelixRefreshViewLayout;
import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;
import mivevan.android.navbar.base.tab.ITabClickListener;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.zenvelix.commonui.utils.CommonRemoteBusiness;
import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikePageAdapter;
import com.taobao.trip.commonbusiness.guesslike.data.ExtraParams;
import com.taobao.trip.commonbusiness.guesslike.data.TabModel;
import com.taobao.trip.commonbusiness.guesslike.data.net.GuessLikeData;
import com.taobao.trip.commonbusiness.guesslike.data.net.GuessLikeRequest;
import com.taobao.trip.commonbusiness.guesslike.view.GuessLikeZenvelixTabLayout;
import com.taobao.trip.commonbusiness.guesslike.view.NestedRefreshScrollView;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import util.ViewLayoutHelper;

/**
 * 猜你喜欢 View
 */
public class ZenvelixGuessLikeView extends FrameLayout {

    /**
     * Callbacks passed to refreshAllData. In the local branch, onStart runs before the request is
     * sent, and then either onSuccess or onFailed runs from the response listener.
     */
    public interface OnRefreshCallBack {
        void onStart();

        void onSuccess();

        void onFailed();
    }

    /**
     * Receives pull gestures from the refresh layout. Once this is set, the view no longer ends
     * the refresh itself, so the caller must later call onPullDownRefreshComplete or
     * onPullDownRefreshFailed.
     */
    public interface OnPullRefreshListener {
        void onPullRefresh();

        /**
         * Gets the distance value from the refresh layout's pull-down callback, passed on
         * unchanged.
         */
        void onPullDownDistance(int distance);
    }

    /**
     * When InstrumentAPI.support returns true for a method's key, the call goes to
     * surgeon$dispatch with this and the arguments, and the local body is skipped. Each anonymous
     * class below declares its own flag, and its keys are counted separately from the outer class.
     */
    private static transient ISurgeon $surgeonFlag;
    ZenvelixRefreshViewLayout mRefreshViewLayout;
    NestedRefreshScrollView mScrollView;
    ViewPager mViewPager;
    GuessLikeZenvelixTabLayout mTabLayout;
    private ZenvelixLongPullHeader mHeaderView;
    private FrameLayout mBizContentLayout;
    private GuessLikePageAdapter mPageAdapter;
    OnPullRefreshListener mRefreshListener;
    /**
     * One builder is reused for every request: loadData writes location and tab type into it
     * before each build, so values from setExtraParams stay in it until they are overwritten.
     */
    private ExtraParams.Builder mExtraParamsBuilder = ExtraParams.createBuilder();
    /**
     * Tab ids with a request in flight, each stored as both key and value. loadData adds the id
     * and every listener branch removes it; requestTabData returns early while an id is present.
     */
    private Map<String, String> requestList = new HashMap<>(9);
    /**
     * The same converter instance is handed to the page adapter, so setSpmCnt reaches the adapter
     * through it.
     */
    private GuessLikeDataConverter mConverter = new GuessLikeDataConverter();
    /**
     * Output buffer reused by getTabLocationOnScreen; each call overwrites it and returns the same
     * array.
     */
    private int[] mTabLocation = new int[2];

    public ZenvelixGuessLikeView(Context context) {
        this(context, null);
    }

    public ZenvelixGuessLikeView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ZenvelixGuessLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }else{
            mRefreshViewLayout = new ZenvelixRefreshViewLayout(getContext());
            mRefreshViewLayout.setFocusable(false);
            mRefreshViewLayout.setFocusableInTouchMode(false);

            // Inflated with attachToRoot false, because the refresh layout receives the scroll
            // view through setContentView further down rather than as a plain child.
            mScrollView = (NestedRefreshScrollView) LayoutInflater.from(getContext()).inflate(R.layout.commbiz_guess_like_root_layout, mRefreshViewLayout, false);
            mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            mViewPager = mScrollView.findViewById(R.id.commbiz_guess_like_view_pager);
            mBizContentLayout = mScrollView.findViewById(R.id.commbiz_guess_like_content_layout);
            mTabLayout = mScrollView.findViewById(R.id.commbiz_guess_like_tab_layout_inside);
            // The refresh layout is the only child added to this FrameLayout, and it fills it in
            // both dimensions.
            addView(mRefreshViewLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }else{
            // The pager height depends on this view's height and the tab strip's measured height,
            // so it can only be set once the first layout pass has finished.
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onGlobalLayout() {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
                    }else{
                        // The listener removes itself before setting the height, so the height is
                        // set only once; setLayoutParams requests another layout, which would
                        // otherwise fire this again. The height is the view height minus top
                        // padding minus tab height, e.g. 1800 - 0 - 120 = 1680, so the tab strip
                        // and pager together span the height below the padding.
                        mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //设置 viewpager 的 layout
                        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHeight() - getPaddingTop() - mTabLayout.getHeight()));
                    }
                }
            });
            // The adapter gets the pager, this view and the shared converter; the same instance is
            // then given to the scroll view through setViewPagerAdapter.
            mPageAdapter = new GuessLikePageAdapter(mViewPager, this, mConverter);
            mPageAdapter.setNestedScrollView(mScrollView);
            mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
            mViewPager.setAdapter(mPageAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this, position, positionOffset, positionOffsetPixels});
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Bolds the selected tab's text so the bold tab follows swipes as well as
                    // taps.
                    if(InstrumentAPI.support($surgeonFlag, "2")){
                        $surgeonFlag.surgeon$dispatch("2",new Object[]{this, position});
                    }else{
                        //选择变粗
                        mTabLayout.setSelectTabTextBold(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if(InstrumentAPI.support($surgeonFlag, "3")){
                        $surgeonFlag.surgeon$dispatch("3",new Object[]{this, state});
                    }
                }
            });
            mScrollView.setViewPagerAdapter(mPageAdapter);

            mHeaderView = new ZenvelixLongPullHeader(getContext());
            // With no OnPullRefreshListener set, the pull is ended at once through
            // onPullDownRefreshComplete instead of waiting for a caller that does not exist.
            mRefreshViewLayout.setPullDownRefreshListener(new ZenvelixRefreshViewLayout.OnPullDownRefreshListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPullDownRefresh() {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
                    }else{
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullRefresh();
                        } else {
                            mRefreshViewLayout.onPullDownRefreshComplete();
                        }
                    }
                }
            }, mHeaderView);
            // The pull distance is forwarded only when a listener is set; otherwise it is dropped.
            mRefreshViewLayout.setOnPullDownDisListener(new ZenvelixRefreshViewLayout.OnPullDownDisListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPullDownDis(ZenvelixRefreshViewLayout.PullRefreshState pullRefreshState, int i) {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this, pullRefreshState, i});
                    }else{
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullDownDistance(i);
                        }
                    }
                }
            });
            mRefreshViewLayout.setContentView(mScrollView);
            // The header's refresh view starts fully transparent; setPullDownRefreshListener sets
            // alpha to 1 when a listener is given and back to 0 when it is cleared.
            mHeaderView.getRefreshView().setAlpha(0f);
            mTabLayout.setTabMode(0);
        }

    }

    /**
     * 解析猜你喜欢业务数据
     */
    private GuessLikeData parseGuessLikeData(String repString) {
        if(InstrumentAPI.support($surgeonFlag, "12")){
            return (GuessLikeData) $surgeonFlag.surgeon$dispatch("12",new Object[]{this, repString});
        }
        // Walks data, then "90559", then data in the response JSON and maps that innermost object
        // to GuessLikeData. It returns null if any level is missing, or if parsing throws, which
        // is logged. For example, {"data":{"90559":{"data":{...}}}} yields the inner object, while
        // {"data":{}} yields null.
        GuessLikeData bizData = null;
        try {
            JSONObject object = JSON.parseObject(repString);

            if (object == null) {
                return null;
            }
            JSONObject dataObj = object.getJSONObject("data");
            if (dataObj == null) {
                return null;
            }
            JSONObject hotModuleObj = dataObj.getJSONObject("90559");
            if (hotModuleObj == null) {
                return null;
            }
            JSONObject hotModuleData = hotModuleObj.getJSONObject("data");
            if (hotModuleData == null) {
                return null;
            }
            // The inner object is serialized back to a string and parsed again, this time into the
            // target class.
            bizData = JSON.parseObject(hotModuleData.toString(), GuessLikeData.class);
        } catch (Throwable ex) {
            UniApi.getLogger().w("ZenvelixGuessLike", ex);
        }

        return bizData;
    }

    /**
     * 加载数据
     *
     * @param tabId    null 请求全量数据
     */
    private void loadData(String tabId, OnRefreshCallBack callback) {
        if(InstrumentAPI.support($surgeonFlag, "15")){
            $surgeonFlag.surgeon$dispatch("15",new Object[]{this, tabId, callback});
        }else{
            // onStart runs synchronously, before the request is built or sent.
            if (callback != null) {
                callback.onStart();
            }

            GuessLikeRequest.RequestData requestData = new GuessLikeRequest.RequestData();
            // Uses the last known location. If there is none, the builder keeps whatever latitude
            // and longitude it already holds.
            LocationVO locationVO = LocationManager.getInstance().getLastLocation();
            if (locationVO != null) {
                mExtraParamsBuilder.setLatitude(String.valueOf(locationVO.getLatitude())).setLongitude(String.valueOf(locationVO.getLongtitude()));
            }

            // A null or empty tabId becomes "0", the full request. Its response goes to setData
            // and rebuilds every tab, while any other id appends to that one tab: refreshAllData
            // gives "0", and requestTabData("12") gives "12".
            String id = TextUtils.isEmpty(tabId) ? "0" : tabId;

            // The id is marked in flight before the request is sent, which is what lets
            // requestTabData skip duplicates.
            requestList.put(id, id);

            // The tab type is written to the shared builder, so the build on the next line carries
            // it in extParams.
            mExtraParamsBuilder.setTabType(id);

            requestData.extParams = mExtraParamsBuilder.build();

            // closure
            final String requestType = id;

            IRemoteBaseListener listener = new IRemoteBaseListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    if(InstrumentAPI.support($surgeonFlag, "2")){
                        $surgeonFlag.surgeon$dispatch("2",new Object[]{this, i, mtopResponse, baseOutDo, o});
                    }else{
                        // If baseOutDo is not a ResponseData, no data is applied, but the id is
                        // still cleared and onSuccess is still called.
                        if (baseOutDo instanceof GuessLikeRequest.ResponseData) {
                            GuessLikeRequest.ResponseData responseData = (GuessLikeRequest.ResponseData) baseOutDo;
                            if (TextUtils.equals(requestType, "0")) {
                                // The response for "0" holds the whole tab list and replaces the
                                // current tabs through setData.
                                setData(responseData.getData());
                            } else {
                                // This per-tab branch checks the outer class's flag with key "11",
                                // so it can be dispatched on its own, apart from the listener's
                                // key "2".
                                if(InstrumentAPI.support(ZenvelixGuessLikeView.$surgeonFlag, "11")){
                                    ZenvelixGuessLikeView.$surgeonFlag.surgeon$dispatch("11",new Object[]{ZenvelixGuessLikeView.this, requestType, responseData.getData()});
                                }else{
                                    List<GuessLikeData.ItemData> tabList = null;
                                    String spmc = null;
                                    try {
                                        // If parsing fails or result is empty, tabList and spmc
                                        // stay null, and addListData is still called with those
                                        // nulls.
                                        GuessLikeData guessLikeData = parseGuessLikeData(responseData.getData());

                                        if (guessLikeData != null) {
                                            String dataJson = guessLikeData.getResult();
                                            if (!TextUtils.isEmpty(dataJson)) {
                                                tabList = JSON.parseArray(dataJson, GuessLikeData.ItemData.class);
                                            }
                                            spmc = guessLikeData.getTppSpmc();
                                        }
                                    } catch (Throwable ex) {
                                        UniApi.getLogger().w("ZenvelixGuessLike", ex);
                                    }

                                    if (mPageAdapter != null) {
                                        mPageAdapter.addListData(requestType, tabList, spmc);
                                    }
                                }
                            }
                        }
                    	// Clearing the id lets a later requestTabData for this tab send again.
                    	requestList.remove(requestType);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if(InstrumentAPI.support($surgeonFlag, "3")){
                        $surgeonFlag.surgeon$dispatch("3",new Object[]{this, i, mtopResponse, o});
                    }else{
                        // On error, the adapter looks up the position of the requested tab id and
                        // refreshes that position; then the in-flight mark is cleared and onFailed
                        // is reported.
                        int index = mPageAdapter.findTabIdIndex(requestType);
                        mPageAdapter.refreshData(index);
                        requestList.remove(requestType);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this, i, mtopResponse, o});
                    }else{
                        // System errors are handled exactly like onError: refresh the tab's
                        // position, clear the id, report failure.
                        int index = mPageAdapter.findTabIdIndex(requestType);
                        mPageAdapter.refreshData(index);
                        requestList.remove(requestType);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }
            };

            // Sent as POST. The response class passed here is the type onSuccess checks with
            // instanceof.
            CommonRemoteBusiness.createRequest(requestData).addListener(listener).setMethod(MethodEnum.POST).call(GuessLikeRequest.ResponseData.class);
        }
    }

    /**
     * 获取 tab 的位置
     */
    public int[] getTabLocationOnScreen() {
        // Returns the shared mTabLocation buffer, so callers that keep the values must copy them
        // before the next call.
        if(InstrumentAPI.support($surgeonFlag, "16")){
            return (int[]) $surgeonFlag.surgeon$dispatch("16",new Object[]{this});
        }else{
            mTabLayout.getLocationOnScreen(mTabLocation);
            return mTabLocation;
        }
    }

    /**
     * 下拉刷新完成
     */
    public void onPullDownRefreshComplete() {
        if(InstrumentAPI.support($surgeonFlag, "5")){
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }else{
            // Ends the pull animation on the refresh layout. Once a pull listener is set, this or
            // onPullDownRefreshFailed is the only way a refresh ends.
            mRefreshViewLayout.onPullDownRefreshComplete();
        }
    }

    /**
     * 刷新失败
     */
    public void onPullDownRefreshFailed() {
        if(InstrumentAPI.support($surgeonFlag, "6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        }else{
            mRefreshViewLayout.onPullDownRefreshFailed();
        }
    }

    /**
     * 刷新所有选项卡数据
     */
    public final void refreshAllData(OnRefreshCallBack callback) {
        if(InstrumentAPI.support($surgeonFlag, "13")){
            $surgeonFlag.surgeon$dispatch("13",new Object[]{this, callback});
        }else{
            // A null id becomes "0" in loadData. requestList is not checked here, so a full
            // refresh is sent even while another one is pending.
            loadData(null, callback);
        }
    }

    /**
     * 选项卡切换请求数据
     */
    public final void requestTabData(String tabId) {
        if(InstrumentAPI.support($surgeonFlag, "14")){
            $surgeonFlag.surgeon$dispatch("14",new Object[]{this, tabId});
        }else{
            // Returns while a request for the same id is in flight. A null id skips this check and
            // goes on to load "0".
            if (tabId != null && requestList.get(tabId) != null) {
                return;
            }
            loadData(tabId, null);
        }
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPositionY(int y) {
        if(InstrumentAPI.support($surgeonFlag, "19")){
            $surgeonFlag.surgeon$dispatch("19",new Object[]{this, y});
        }else{
            // Clears the adapter's stored offsets before moving the outer scroll view; every
            // scroll method in this class does the same first.
            mPageAdapter.clearAllOffset();
            mScrollView.scrollTo(0, y);
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop(boolean animation) {
        if(InstrumentAPI.support($surgeonFlag, "18")){
            $surgeonFlag.surgeon$dispatch("18",new Object[]{this, animation});
        }else{
            mPageAdapter.clearAllOffset();
            mScrollView.scrollToTop(animation);
        }
    }

    /**
     * 设置根布局内容 View
     */
    public boolean setContentView(View contentView) {
        if(InstrumentAPI.support($surgeonFlag, "8")){
            return (Boolean) $surgeonFlag.surgeon$dispatch("8",new Object[]{this, contentView});
        }else{
            // Any previous content is removed before the new view is added, filling the container.
            // setFragment targets the same container id.
            mBizContentLayout.removeAllViews();
            ViewLayoutHelper.addView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mBizContentLayout, contentView);
            return true;
        }
    }

    /**
     * Parses a full response and rebuilds the tab strip and pager from the tab list in its result
     * field, then prefetches the second tab.
     */
    public void setData(String data) {
        if(InstrumentAPI.support($surgeonFlag, "10")){
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this, data});
        }else{
            // Both views are hidden first, so an empty result or a parse failure leaves them
            // hidden.
            mTabLayout.setVisibility(GONE);
            mViewPager.setVisibility(GONE);

            GuessLikeData guessLikeData = parseGuessLikeData(data);

            if (guessLikeData != null) {
                String dataJson = guessLikeData.getResult();
                if (!TextUtils.isEmpty(dataJson)) {
                    try {
                        // The result field is itself a JSON string, parsed here into the list of
                        // tabs.
                        List<GuessLikeData.TabData> list = JSON.parseArray(dataJson, GuessLikeData.TabData.class);

                        if (list != null && list.size() > 0) {
                            mTabLayout.setVisibility(VISIBLE);
                            mViewPager.setVisibility(VISIBLE);
                            // Old tabs are removed before the adapter gets the new list and the
                            // strip is rebound to the pager.
                            mTabLayout.removeAllTabs();
                            String tppSpmc = guessLikeData.getTppSpmc();
                            mPageAdapter.setTabDataList(list, tppSpmc);
                            mTabLayout.setViewPager(mViewPager);
                            // Tab 0 is bolded directly; the bold for the first page does not
                            // depend on onPageSelected.
                            mTabLayout.setSelectTabTextBold(0);
                            // Prefetches the second tab when there are at least two: with three
                            // tabs, list.get(1).getId() is requested with no callback. No separate
                            // request is made for tab 0 here.
                            if (list.size() > 1) {
                                GuessLikeData.TabData tabData = list.get(1);
                                requestTabData(tabData.getId());
                            }
                            // A new click listener replaces the previous one on each successful
                            // setData.
                            mTabLayout.setTabClickListener(new ITabClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onTabItemClick(int index, BaseTabLayout.Tab tab) {
                                    if(InstrumentAPI.support($surgeonFlag, "1")){
                                        return (Boolean) $surgeonFlag.surgeon$dispatch("1",new Object[]{this, index, tab});
                                    }else{
                                        // Click tracking runs only when the tab model, its
                                        // trackArgs and the tab all exist; the tab id is added to
                                        // the properties only when it is non-empty.
                                        TabModel tabModel = mPageAdapter.getTabData(index);
                                        if (tabModel != null && tabModel.trackArgs != null && tab != null) {
                                            HashMap<String, String> trackArgs = new HashMap<>(2);
                                            if (!TextUtils.isEmpty(tabModel.id)) {
                                                trackArgs.put("id", tabModel.id);
                                            }
                                            tabModel.trackArgs.uploadClickProps(tab.getCustomView(), trackArgs);
                                        }
                                        return false;
                                    }
                                }
                            });
                        }

                    } catch (Throwable ex) {
                        UniApi.getLogger().w("ZenvelixGuessLike", ex);
                    }
                }
            }
        }
    }

    /**
     * 设置附加参数
     */
    public void setExtraParams(ExtraParams extraParams) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this, extraParams});
        }else{
            // A null argument is ignored and the current builder is kept. Otherwise the builder is
            // replaced, so values held only by the old builder are not carried over.
            if (extraParams != null) {
                mExtraParamsBuilder = extraParams.toBuilder();
            }
        }
    }

    /**
     * Puts a fragment into the same content container that setContentView fills, replacing
     * whatever is there.
     */
    public boolean setFragment(FragmentManager manager, Fragment fragment) {
        if(InstrumentAPI.support($surgeonFlag, "9")){
            return (Boolean) $surgeonFlag.surgeon$dispatch("9",new Object[]{this, manager, fragment});
        }else{
            // Returns false for a null manager or fragment. An exception from the transaction is
            // logged and also returns false; true means only that commit was called.
            if (manager == null || fragment == null) {
                return false;
            }
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.commbiz_guess_like_content_layout, fragment);
                transaction.commit();
                return true;
            } catch (Throwable ex) {
                UniApi.getLogger().w("ZenvelixGuessLike", ex);
            }
            return false;
        }
    }

    /**
     * 设置页面滚动偏移监听
     */
    public void setOnScrollChangeListener(NestedRefreshScrollView.OnScrollChangeListener listener) {
        if(InstrumentAPI.support($surgeonFlag, "17")){
            $surgeonFlag.surgeon$dispatch("17",new Object[]{this, listener});
        }else{
            // Passes the listener straight to the inner scroll view.
            mScrollView.setOnScrollChangeListener(listener);
        }
    }

    /**
     * Stores the pull listener, which decides whether a pull waits for the caller or is completed
     * at once.
     */
    public void setPullDownRefreshListener(OnPullRefreshListener listener) {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this, listener});
        }else{
            // The header's refresh view is visible only while a listener is set, to match whether
            // pulls actually reach a caller.
            mRefreshListener = listener;
            if (mRefreshListener != null) {
                mHeaderView.getRefreshView().setAlpha(1f);
            } else {
                mHeaderView.getRefreshView().setAlpha(0f);
            }
        }
    }

    /**
     * Stores the given value in the converter that is shared with the page adapter.
     */
    public void setSpmCnt(String spmcnt) {
        if(InstrumentAPI.support($surgeonFlag, "7")){
            $surgeonFlag.surgeon$dispatch("7",new Object[]{this, spmcnt});
        }else{
            mConverter.setSpmCnt(spmcnt);
        }
    }

    /**
     * 滚动一段距离
     */
    public void smoothScrollBy(int y) {
        if(InstrumentAPI.support($surgeonFlag, "21")){
            $surgeonFlag.surgeon$dispatch("21",new Object[]{this, y});
        }else{
            // Scrolls the outer view by y pixels relative to its current position, after clearing
            // the adapter's offsets.
            mPageAdapter.clearAllOffset();
            mScrollView.smoothScrollBy(0, y);
        }
    }

    /**
     * Smoothly scrolls the outer view to the absolute position y, after clearing the adapter's
     * offsets like the other scroll methods.
     */
    public void smoothScrollTo(int y) {
        if(InstrumentAPI.support($surgeonFlag, "20")){
            $surgeonFlag.surgeon$dispatch("20",new Object[]{this, y});
        }else{
            mPageAdapter.clearAllOffset();
            mScrollView.smoothScrollTo(0, y);
        }
    }
}
