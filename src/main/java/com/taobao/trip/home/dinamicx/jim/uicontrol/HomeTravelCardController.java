/*
 * Turns a container model into top-service data and shows it as a travel card in the home page's
 * pull-down floor, or hides the floor when the data manager rejects it. On valid data it reuses an
 * FHomeTopServiceContainer, looking first in the root container and then in the refresh header's
 * holder, or it builds one and attaches it to the root container. Page-change, height-change and
 * render callbacks all end the same way: they recompute the card height, push it into the refresh
 * header, and ask the refresh layout to re-fit the floor. The hadTravelCard flag is written at the
 * end of each setTravelCardData call and, on the next call, decides whether the card is refreshed
 * in place or revealed after a 500 ms delay.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.widgets.view.ZenvelixHomeTravelCardRootContainer;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.FHomeTopServiceContainer;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx.ServiceCardExposureUtil;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.DataProcessUtil;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.FHomeTopServiceDataManager;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceBaseAdapter;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.FHomeTopServiceUIUtils;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class HomeTravelCardController {
    private ZenvelixHomePageRefreshLayout refreshLayout;
    private ZenvelixHomeMultiFloorRefreshHeader refreshHeader;
    private ZenvelixHomeTravelCardRootContainer travelCardRootContainer;

    private final FHomeTopServiceDataManager dataManager;

    /**
     * Reassigned on every valid setTravelCardData call and read by all the callbacks below, so it
     * stays null until the first valid data arrives.
     */
    FHomeTopServiceContainer topServiceContainer;
    private FHomeTopServiceContainer.onPageChangeCallback pageChangeCallback;

    /**
     * Receives the isCacheData argument at the end of every setTravelCardData call that gets past
     * the view null check. The next call reads it, together with
     * refreshHeader.isTravelCardEnable(), to choose between the refresh-in-place branch and the
     * reveal branch.
     */
    private boolean hadTravelCard = false;

    /**
     * Bound to the main looper, so the delayed video resume runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public HomeTravelCardController(ZenvelixHomeMultiFloorRefreshHeader refreshHeader, ZenvelixHomeTravelCardRootContainer travelCardRootContainer, ZenvelixHomePageRefreshLayout refreshLayout, HomeRefreshController homeRefreshController){
        this.refreshHeader = refreshHeader;
        this.travelCardRootContainer = travelCardRootContainer;
        this.refreshLayout = refreshLayout;
        dataManager = new FHomeTopServiceDataManager();

        // Built once per controller, but only attached to containers this controller creates in
        // setTravelCardData. A container found on the root or on the header keeps whatever
        // callback it already had.
        pageChangeCallback = new FHomeTopServiceContainer.onPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, int viewPagerHeight) {
                // Scrolling only re-fits the floor height. It does no exposure or state work, and
                // it is skipped while any of the three references is null.
                if(topServiceContainer != null && refreshHeader != null && refreshLayout != null){
                    refreshHeader.setTotalTravelCardHeight(topServiceContainer.getTravelCardHeight(viewPagerHeight));
                    refreshLayout.autoAdjustZenvelixFloorHeight();
                }
            }
            @Override
            public void onPageSelected(TopServiceDataModel data, int position, int viewPagerHeight) {
                // The header state is read before any work, so the branch below follows the floor
                // state at the moment of selection, not the state after the height is adjusted.
                BaseRefreshHeaderState.RefreshState currentState = refreshHeader.getCurrentState();
                UniApi.getLogger().d("TopService", "onRenderedListener onPageChange= "+ currentState +", position=" + position + ", currentViewPagerHeight=" + viewPagerHeight);

                updateBackgroundImage(data);
                // PREPARE_TO_ZENVELIX_FLOOR is the first pull-open and jumps to the default page.
                // ZENVELIX_FLOOR_END is the open floor, where the page is stashed, exposed, and
                // video resumes after 500 ms.
                if(currentState == BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR){
                    //首次拉开，滚动到目标
                    topServiceContainer.scrollToDefaultIndex();
                }else if(currentState == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END){
                    //浮层状态，曝光页面
                    topServiceContainer.stashCardUniqueId(data);
                    ServiceCardExposureUtil.exposureTravelCardContent(data);
                    // The 500 ms delay runs on the main handler and uses the header's context.
                    // Nothing cancels the posted runnable, so it still runs if the state changes
                    // within that time.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DXVideoViewManager.getInstance().resume(refreshHeader.getContext());
                        }
                    }, 500);
                }
                //通用处理，需要刷新内容区展示高度
                refreshHeader.setTotalTravelCardHeight(topServiceContainer.getTravelCardHeight(viewPagerHeight));
                refreshLayout.autoAdjustZenvelixFloorHeight();
            }
        };
    }

    public interface OnTravelCardDataListener{
        void onNoTravelCard();//无行程卡，不满足展现条件 或者 接口无数据
        void onTravelCardData();
    }

    /**
     * Returns without calling the listener when any of the three views is null. Otherwise it calls
     * exactly one of onNoTravelCard or onTravelCardData. The DXContainerModel is converted by
     * DataProcessUtil, and the result is handed to the data manager before any view work is done.
     */
    public void setTravelCardData(final DXContainerModel jiMuModel, boolean autoExpose, boolean isCacheData, OnTravelCardDataListener cardDataListener) {
        if(refreshHeader == null || travelCardRootContainer == null || refreshLayout == null)
            return;
        UniApi.getLogger().d("TopService", "是否自动展示= " + autoExpose);
        // Captured before the data update so that both the hide path and the show path can stop a
        // pull-to-refresh spinner that was running when the data arrived.
        boolean lastRefreshing = refreshLayout.isRefreshing();
        List<TopServiceDataModel> topServiceData = DataProcessUtil.convertToServiceModels(jiMuModel);
        boolean isPublishNewData = dataManager.updateDataList(topServiceData, isCacheData);

        // The hide path disables the floor, hides the card, stops the spinner, resets the refresh
        // state and notifies the listener. hadTravelCard is still updated here, so the next call's
        // branch depends on this call's isCacheData.
        if (!isPublishNewData) { //非法数据,不展示卡片
            refreshLayout.enableZenvelixFloor(false);
            refreshHeader.hideTravelCard();
            if (lastRefreshing)
                refreshLayout.setRefreshing(false);
            refreshLayout.resetRefreshState();
            cardDataListener.onNoTravelCard();
            hadTravelCard = isCacheData;
            return;
        }

        //获取内容View
        //尝试从首页container 内容载体获取
        topServiceContainer = (FHomeTopServiceContainer) travelCardRootContainer.getTravelContentView();
        if (topServiceContainer == null) {
            //尝试从刷新头.内容载体获取
            topServiceContainer = ( FHomeTopServiceContainer)  refreshHeader.getRefreshHeaderTravelCardContainer().getTravelContentView();
        }else{
            //首页container 载体 获取到了  说明已经初始化过
            UniApi.getLogger().d("TopService","行程卡内容Container在 首页底层");
        }

        if(topServiceContainer == null){
            UniApi.getLogger().d("TopService","初始化行程卡内容Container");

            // A new container uses the header's context. It gets both callbacks and is added to
            // the root container at its travel-content index, with full width and wrap-content
            // height.
            topServiceContainer = new FHomeTopServiceContainer(refreshHeader.getContext());
            topServiceContainer.setOnPageChangeCallback(pageChangeCallback);
            topServiceContainer.setOnContainerHeightChangeCallback(new FHomeTopServiceContainer.onContainerHeightChangeCallback() {
                @Override
                public void onContainerHeightChanged(int height) {
                    if(refreshLayout != null){
                        ((ZenvelixHomeMultiFloorRefreshHeader)refreshLayout.getRefreshHeader()).setTotalTravelCardHeight(topServiceContainer.getTravelCardHeight(height));
                        refreshLayout.autoAdjustZenvelixFloorHeight();
                    }
                }
            });
            //add 首页根布局
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            travelCardRootContainer.setTravelContentView(topServiceContainer, travelCardRootContainer.getTravelContentViewIndex(),params);
            UniApi.getLogger().d("TopService","行程卡内容Container在 首次添加至首页底层");
        }else{
            UniApi.getLogger().d("TopService","行程卡内容Container在 刷新头上");
        }

        // 【原本之前的有行程卡 不应该隐藏,强制刷新界面】
        if (refreshHeader.isTravelCardEnable() && !hadTravelCard) {
            UniApi.getLogger().d("TopService", "之前有行程卡，这次刷新了");
            topServiceContainer.setData(dataManager, new FHomeTopServiceBaseAdapter.OnRenderedListener() {
                @Override
                public void onRendered(ViewPager2 viewPager2, int position, View itemView) {
                    adjustTravelCardHeight(viewPager2, position, itemView);
                    // The spinner is stopped on the first render after new data rather than right
                    // away, so the refresh indicator stays until the card has a measured height.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                        topServiceContainer.exposeCurrentItemExceptCard();
                    }
                }
            }, true, false);
            //浮层状态，曝光当前项
            if(refreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END){
                topServiceContainer.exposeCurrentItemExceptCard();
            }
        } else {
            if(hadTravelCard != isCacheData){
                UniApi.getLogger().d("TopService", "isCacheData changed" );
            }
            // Gives the header a height before the first render, so the delayed show below starts
            // with a sized card. A result of 0 leaves the header's height unchanged.
            int rootCardHeight = topServiceContainer.getPageHeight(dataManager);
            if(rootCardHeight != 0){
                UniApi.getLogger().d("TopService", "firstHeight: " + rootCardHeight);
                int cardHeight = topServiceContainer.getTravelCardHeight(rootCardHeight);
                refreshHeader.setTotalTravelCardHeight(cardHeight);
            }
            if (lastRefreshing) {
                refreshLayout.setRefreshing(false);
            }
            UniApi.getLogger().d("TopService", "先前没有行程卡，因这次设置数据触发出来行程卡");
            // With autoExpose, the floor is enabled and the card shown after 500 ms. The auto-show
            // is then tracked, the header switches to style 2, the floor animates open, and its
            // height is re-fitted when the animation ends.
            if (autoExpose) {
                topServiceContainer.setData(dataManager, new FHomeTopServiceBaseAdapter.OnRenderedListener() {
                    @Override
                    public void onRendered(ViewPager2 viewPager2, int position, View itemView) {
                        adjustTravelCardHeight(viewPager2, position, itemView);
                    }
                }, true, true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //打开浮层
                        refreshLayout.enableZenvelixFloor(true);
                        refreshHeader.showTravelCard();
                        //触发行程卡自动展示
                        UniApi.getLogger().d("TopService", "触发行程卡自动展示");
                        HomeRefreshController.trackTravelCardAuto();
                        //浮层状态
                        refreshHeader.changeStyle(2);
                        //自动展开浮层
                        refreshLayout.autoShowZenvelixFloor(new ZenvelixHomePageRefreshLayout.AnimatorEndCallback() {
                            @Override
                            public void onEnd() {
                                UniApi.getLogger().d("TopService", "触发行程卡自动展示调整高度");
                                refreshLayout.autoAdjustZenvelixFloorHeight();
                            }
                        });
                    }
                }, 500);
            } else {
                // Without autoExpose, data is set with its first flag false. After 500 ms the
                // floor is enabled and the card shown, but the floor is not opened.
                topServiceContainer.setData(dataManager, new FHomeTopServiceBaseAdapter.OnRenderedListener() {
                    @Override
                    public void onRendered(ViewPager2 viewPager2, int position, View itemView) {
                        adjustTravelCardHeight(viewPager2, position, itemView);
                    }
                }, false, true);
                UniApi.getLogger().d("TopService", "触发行程卡不自动展示");
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //打开浮层
                        refreshLayout.enableZenvelixFloor(true);
                        refreshHeader.showTravelCard();
                    }
                }, 500);
                UniApi.getLogger().d("TopService", "当前刷新头状态= " + refreshHeader.getCurrentState() + "");
            }

        }

        // Reached by both show branches. It runs synchronously, so the listener is notified before
        // the 500 ms show runnables have fired.
        cardDataListener.onTravelCardData();
        hadTravelCard = isCacheData;
    }

    /**
     * All three render listeners share this method. It maps the rendered item's measured height to
     * a card height through the container. Only when that value differs from the header's current
     * card height does it update the header, resize the ViewPager2 to the item's height and re-fit
     * the floor. An equal value, for example the same page rendered again, changes nothing.
     */
    private void adjustTravelCardHeight(ViewPager2 viewPager2, int position, View itemView) {
        int itemViewHeight = itemView.getMeasuredHeight();
        int cardHeight = topServiceContainer.getTravelCardHeight(itemViewHeight);
        if (cardHeight != refreshHeader.getTravelCardHeight()) {
            refreshHeader.setTotalTravelCardHeight(cardHeight);
            FHomeTopServiceUIUtils.updateViewPagerHeight(viewPager2, itemViewHeight);
            UniApi.getLogger().d("TopService", "position: " + position + "  调整高度为" + cardHeight);
            refreshLayout.autoAdjustZenvelixFloorHeight();
        }
    }

    /**
     * Does nothing while the header is in the NONE state. It looks up the content view in the same
     * order as setTravelCardData, and the instanceof check ignores a null view or a view of
     * another type.
     */
    public void onPageResume() {
        if(refreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.NONE){
            //默认态不处理
            return;
        }
        View travelContentView = travelCardRootContainer.getTravelContentView();
        if(travelContentView == null){
            travelContentView = refreshHeader.getRefreshHeaderTravelCardContainer().getTravelContentView();
        }
        if (travelContentView instanceof FHomeTopServiceContainer) {
            UniApi.getLogger().d("TopService", "onPageResume");
            FHomeTopServiceContainer fHomeTopServiceContainer = (FHomeTopServiceContainer) travelContentView;
            fHomeTopServiceContainer.exposeCurrentItem();
        }
    }

    /**
     * 根据数据判断是否背景色变化动作
     *
     * @param data 传入数据
     */
    private void updateBackgroundImage(TopServiceDataModel data) {
        // Reads fields.backgroundImage from the card data. It applies the image and color only
        // when color is non-empty, so an image without a color is ignored. Any exception raised
        // while reading the JSON or setting the background is caught and dropped, so page
        // selection goes on.
        try {
            if (travelCardRootContainer == null || data == null || data.mServiceCardData == null || data.mServiceCardData.getJSONObject("fields") == null) {
                return;
            }
            JSONObject fieldsItem = data.mServiceCardData.getJSONObject("fields").getJSONObject("backgroundImage");
            if (fieldsItem != null && !TextUtils.isEmpty(fieldsItem.getString("color"))) {
                UniApi.getLogger().d("TopService", "当前背景的链接：--" + fieldsItem.getString("image"));
                travelCardRootContainer.setBgImageAndColor(fieldsItem.getString("image"), fieldsItem.getString("color"));
            }
        } catch (Exception e) {

        }
    }

}
