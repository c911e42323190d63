/*
 * Shows one page per ticket type in a ViewPager, linked to a TabLayout, and each page holds a
 * RecyclerView of tickets fetched ten at a time. bindData rebuilds the page views, resets the
 * per-tab loaded and has-more flags, refreshes the pager and then fills each tab's custom view.
 * The tab marked as selected becomes the current page. Selecting a tab fetches its first page
 * once, and scrolling near the end of a list fetches more. Requests are built on an executor
 * thread, their callbacks update the per-tab flags, and list changes are posted to the main
 * thread.
 */
package com.taobao.trip.destination.ticketselectpage.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;
import com.google.android.material.tabs.TabLayout;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.TicketItemBean;
import com.taobao.trip.destination.ticketselectpage.adapter.TicketListAdapter;
import com.taobao.trip.destination.ticketselectpage.bean.TicketSelectTitleDataBean;
import com.taobao.trip.destination.ticketselectpage.model.PageContentModel;
import com.taobao.trip.destination.ticketselectpage.net.TicketItemNet;
import com.taobao.trip.destination.ticketselectpage.view.TicketSelectRootContainer;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketSelectContentViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultIndex = 0;
    TicketSelectRootContainer rootContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout tipsContainer;
    private TextView tipsView;
    /**
     * Posts response handling back to the main thread, because request callbacks and list updates
     * do not share a thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each page view sits at the same index as its ticket type in pageModel.ticketTypeList, and
     * the two are rebuilt together in bindData.
     */
    List<View> pageViews = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    PageContentModel pageModel;
    /**
     * Per tab index, whether a first page has arrived, so reselecting a tab does not fetch it
     * again.
     */
    private SparseBooleanArray loadedStates = new SparseBooleanArray();
    /**
     * Per tab index, whether the last response reported more items. It starts false, so no
     * load-more happens before the first response.
     */
    SparseBooleanArray hasMoreStates = new SparseBooleanArray();
    /**
     * Shared by all tabs, so only one load-more request is allowed at a time across the pager. It
     * is cleared in onTicketsLoaded and onRequestFailed.
     */
    private boolean loadingMore = false;
    Context context;
    /**
     * Stays null when the context is not an Activity, and every loading-dialog call checks for
     * that.
     */
    UIHelper uiHelper;

    private TicketSelectContentViewHolder(View itemView, Context context, TicketSelectRootContainer rootContaier) {
        super(itemView);
        this.context = context;
        rootContainer = rootContaier;
        if (context instanceof Activity) {
            uiHelper = new UIHelper((Activity) context);
        }
        initView(itemView);
    }

    /**
     * Inflates against the parent for layout params but does not attach, because the RecyclerView
     * attaches the holder's view itself.
     */
    public static RecyclerView.ViewHolder create(ViewGroup parent, Context context, TicketSelectRootContainer rootContainer) {
        View rootView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.destination_ticket_select_content, parent, false);
        return new TicketSelectContentViewHolder(rootView, context, rootContainer);
    }

    /**
     * A null model or an empty type list returns early and leaves the previous pages and tabs as
     * they were. The order matters: the tabs come from the pager adapter through
     * setupWithViewPager, so notifyDataSetChanged must run before getTabAt can return the new
     * tabs.
     */
    public void bindData(final PageContentModel pageContentModel) {
        pageModel = pageContentModel;
        if (pageModel == null || CollectionUtils.isEmpty(pageModel.ticketTypeList)) {
            return;
        }
        initPageViewData(pageContentModel);
        initLoadedStatus(pageContentModel);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < pageContentModel.ticketTypeList.size(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            initTabsViewData(pageContentModel, i, tab);
        }


    }

    /**
     * The offscreen limit equals the number of types, so every page stays alive and keeps its list
     * and scroll position when the user swipes away.
     */
    private void initPageViewData(PageContentModel pageContentModel) {
        if (CollectionUtils.isNotEmpty(pageContentModel.ticketTypeList)) {
            viewPager.setOffscreenPageLimit(pageContentModel.ticketTypeList.size());
            pageViews.clear();
            for (int i = 0; i < pageContentModel.ticketTypeList.size(); i++) {
                final int index = i;
                // Each page gets its own inflated layout and its own TicketListAdapter, which is
                // created with the tab index.
                View pageContainerView = LayoutInflater.from(context).inflate(R.layout.destination_ticket_commodity_list, null);
                RecyclerView ticketListView = (RecyclerView) pageContainerView.findViewById(R.id.rv_tickets_list);
                ticketListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // shouldLoadMore claims the shared loadingMore flag when it returns true,
                        // and loadTickets then runs only if this tab still has more items.
                        if (shouldLoadMore(dy, recyclerView.getLayoutManager())) {
                            if (hasMoreStates.get(index)) {
                                loadTickets(index, true);
                            }
                        }
                    }
                });
                ticketListView.setLayoutManager(new LinearLayoutManager(context));
                TicketListAdapter adapter = new TicketListAdapter(context, i);
                ticketListView.setAdapter(adapter);
                pageViews.add(pageContainerView);
            }
        }
    }

    /**
     * Resets both flags to false for every index, so each type fetches again after a rebind.
     */
    private void initLoadedStatus(PageContentModel pageContentModel) {
        if (!CollectionUtils.isEmpty(pageContentModel.ticketTypeList)) {
            for (int i = 0; i < pageContentModel.ticketTypeList.size(); i++) {
                loadedStates.put(i, false);
                hasMoreStates.put(i, false);
            }
        }
    }

    /**
     * Replaces the tab's view with a custom layout that shows the name and a starting price, taken
     * from the ticket type at this position. A tab flagged as selected gets the highlighted style,
     * moves the pager to its page and hands that page's list to the root container. The other tabs
     * get the normal style.
     */
    private void initTabsViewData(final PageContentModel pageContentModel, final int position, TabLayout.Tab tab) {

        if (tab != null) {
            tab.setCustomView(R.layout.destination_ticket_select_bar_item);
            if (tab.getCustomView() != null) {
                View customView = tab.getCustomView().findViewById(R.id.ll_item_container);
                TextView name = (TextView) customView.findViewById(R.id.ticket_product_name);
                TextView price = (TextView) customView.findViewById(R.id.tv_price);
                final TicketSelectTitleDataBean.ModuleBean.TicketTypeListBean ticketTypeListBean = pageContentModel.ticketTypeList.get(position);
                name.setText(ticketTypeListBean.getName());

                if (ticketTypeListBean.getPriceStruct() != null) {
                    // The price line appears only when a price structure exists. Otherwise the
                    // layout's default text stays.
                    price.setText("￥" + ticketTypeListBean.getPriceStruct().getPrice() + " 起");
                }
                if (ticketTypeListBean.getIsSelected()) {
                    customView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_ticket_bar_item_selected));
                    name.setTextColor(Color.parseColor("#292C33"));
                    // Moving to the page goes through the pager adapter's count, so a position
                    // beyond the built pages changes nothing.
                    if (position < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(position);
                        RecyclerView rv = (RecyclerView) pageViews.get(position).findViewById(R.id.rv_tickets_list);
                        rootContainer.setChildList(rv);
                    }
                } else {
                    customView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_ticket_bar_item_normal));
                    name.setTextColor(Color.parseColor("#5C5F66"));
                }
                // Clicks report the tab position and ticket type id, then select the tab. The
                // selection listener does the styling and loading.
                tab.getCustomView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        HashMap<String, String> params = new HashMap<>(1);
                        params.put("ticketTypeId", ticketTypeListBean.getTicketTypeId());
                        DestinationSpmHandler.uploadClickProps2(v, "ticket_type_tab", params, "181.13930023.ticket_type_tab.type_" + position);
                        tab.select();
                    }
                });
                HashMap<String, String> params = new HashMap<>(1);
                params.put("ticketTypeId", ticketTypeListBean.getTicketTypeId());
                // Records an exposure for each tab, using the same position-based id as the click.
                DestinationSpmHandler.trackExposure5("181.13930023.ticket_type_tab.type_" + position, customView, params);
            }
        }
    }

    /**
     * Registers the selection listener before linking the tabs to the pager, so selections made
     * through the pager also style tabs and trigger loads.
     */
    private void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab_bar);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ticket_commodity_page);
        tipsContainer = (LinearLayout) view.findViewById(R.id.ll_tips_container);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews != null ? pageViews.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (CollectionUtils.isNotEmpty(pageViews) && position < pageViews.size()) {
                    View pageView = pageViews.get(position);
                    container.addView(pageView);
                    return pageView;
                }
                // Returns an empty placeholder view when the position has no built page.
                return new View(context);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages,
                // which is needed because bindData replaces every view in pageViews.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whenever the visible page changes, the root container is pointed at that page's
                // list.
                if (CollectionUtils.isNotEmpty(pageViews) && position < pageViews.size()) {
                    RecyclerView rv = (RecyclerView) pageViews.get(position).findViewById(R.id.rv_tickets_list);
                    rootContainer.setChildList(rv);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * Selecting a tab restyles it, shows that type's tips and fetches its first page only while
     * loadedStates is false. Unselecting only restores the normal style.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            UniApi.getLogger().d("TicketSelectContentViewHolder", "onTabSelected:" + tab.getPosition());
            updateTabStyle(tab, R.drawable.destination_bg_ticket_bar_item_selected, "#292C33");
            final int index = tab.getPosition();
            if (pageModel != null && CollectionUtils.isNotEmpty(pageModel.ticketTypeList)) {
                TicketSelectTitleDataBean.ModuleBean.TicketTypeListBean ticket = pageModel.ticketTypeList.get(index);
                updateTips(ticket);
                if (!loadedStates.get(index)) {
                    loadTickets(index, false);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            UniApi.getLogger().d("TicketSelectContentViewHolder", "onTabUnselected" + tab.getPosition());
            updateTabStyle(tab, R.drawable.destination_bg_ticket_bar_item_normal, "#5C5F66");
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            UniApi.getLogger().d("TicketSelectContentViewHolder", "onTabReselected" + tab.getPosition());
        }

        // Does nothing when the tab has no custom view yet, for example if a selection happens
        // before initTabsViewData has set one.
        private void updateTabStyle(TabLayout.Tab tab, int background, String textColor) {
            if (tab.getCustomView() != null) {
                View customView = tab.getCustomView().findViewById(R.id.ll_item_container);
                TextView name = (TextView) customView.findViewById(R.id.ticket_product_name);
                customView.setBackgroundDrawable(context.getResources().getDrawable(background));
                name.setTextColor(Color.parseColor(textColor));
            }
        }
    };

    // Triggers a single load-more when scrolling down within the last five items.
    boolean shouldLoadMore(int dy, RecyclerView.LayoutManager layoutManager) {
        boolean result = false;
        // Assumes each list uses a LinearLayoutManager, as set in initPageViewData. Example: with
        // 20 items and the last visible at position 15, 15 >= 20 - 5 holds, so a downward scroll
        // (dy > 0) returns true once, and later calls return false until loadingMore is cleared.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        if (lastVisibleItem >= totalItemCount - 5 && dy > defaultIndex) {
            if (!loadingMore) {
                loadingMore = true;
                result = true;
            }
        }
        return result;
    }

    void updateTips(TicketSelectTitleDataBean.ModuleBean.TicketTypeListBean ticket) {
        // The tips bar shows only when the selected type has non-empty tips. Otherwise it is
        // hidden, so tips from a previous tab do not remain.
        if (!TextUtils.isEmpty(ticket.getTips())) {
            tipsView.setText(ticket.getTips());
            tipsContainer.setVisibility(View.VISIBLE);

        } else {
            tipsContainer.setVisibility(View.GONE);
        }

    }


    /**
     * A first-page load shows a blocking loading dialog, and a load-more shows none. The request
     * reads pageModel on the executor thread and returns early if the model was cleared or
     * emptied.
     */
    void loadTickets(final int ticketTypeArrayIndex, final boolean isLoadMore) {
        if (uiHelper != null && !isLoadMore) {
            uiHelper.showLoadingWithMessage("加载中...");
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (pageModel == null || CollectionUtils.isEmpty(pageModel.ticketTypeList)) {
                    return;
                }
                final int index = ticketTypeArrayIndex;
                final TicketSelectTitleDataBean.ModuleBean.TicketTypeListBean ticket = pageModel.ticketTypeList.get(index);
                TicketItemNet.PoiTicketRequest request = new TicketItemNet.PoiTicketRequest();
                request.pageSize = 10;
                // The start row is kept on the ticket type bean. Example: a type at row 0 asks for
                // rows 0–9, and after it finishes the next request starts at 10.
                request.startRow = ticket.getQueryStartRow();
                request.poiId = ticket.getPoiId();
                request.productId = pageModel.productId;
                request.productName = pageModel.productName;
                request.ticketKindName = ticket.getName();
                FusionMessage message = new MTopNetTaskMessage<TicketItemNet.PoiTicketRequest>(request, TicketItemNet.PoiTicketResponse.class) {
                    @Override
                    public boolean isLoginAhead() {
                        return false;
                    }
                };
                message.setFusionCallBack(new FusionCallBack() {
                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        // The start row advances in onFinish before the payload type is checked,
                        // so any finished request moves the next page forward by ten. A failed
                        // request leaves it unchanged, so a retry asks for the same rows.
                        ticket.setQueryStartRow(ticket.getQueryStartRow() + request.pageSize);
                        onTicketsLoaded(fusionMessage, index, isLoadMore);
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        onRequestFailed(fusionMessage, index, isLoadMore);
                    }
                });

                FusionBus.getInstance(StaticContext.context()).sendMessage(message);
            }
        });

    }

    /**
     * Clears loadingMore first, so the next scroll can fetch again whatever the payload was.
     */
    void onTicketsLoaded(FusionMessage fusionMessage, int index, boolean isLoadMore) {
        loadingMore = false;
        Object data = fusionMessage.getResponseData();
        // Only a TicketItemBean response marks the tab as loaded. Any other payload writes a log
        // line and is handled like a failed request.
        if (data instanceof TicketItemBean) {
            loadedStates.put(index, true);
            final TicketItemBean ticketItemBean = (TicketItemBean) data;
            // hasMore is true only when the response carries exactly the string "true". Null or
            // any other value ends load-more for this tab.
            hasMoreStates.put(index, "true".equals(ticketItemBean.getHasMore()));
            final int tabIndex = index;
            final boolean loadMore = isLoadMore;
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (uiHelper != null) {
                        uiHelper.dismissDialog();
                    }
                    // A successful response hides any network error view left by an earlier
                    // failure on this page.
                    View pageView = pageViews.get(tabIndex);
                    RecyclerView ticketListView = pageView.findViewById(R.id.rv_tickets_list);
                    View netErrorView = pageView.findViewById(R.id.view_net_error);
                    netErrorView.setVisibility(View.GONE);
                    TicketListAdapter adapter = (TicketListAdapter) ticketListView.getAdapter();
                    // A load-more appends to the list. A first page replaces the list, or shows
                    // the no-data view when it has no items, and in that case the adapter keeps
                    // its old data.
                    if (loadMore) {
                        adapter.addData(ticketItemBean.getItemInfos());
                    } else {
                        if (CollectionUtils.isEmpty(ticketItemBean.getItemInfos())) {
                            showNoDataView(pageView);
                        } else {
                            adapter.setData(ticketItemBean.getItemInfos());
                        }
                    }
                }
            });
        } else {
            UniApi.getLogger().d("TicketSelectContentViewHolder", "request tickets data error");
            onRequestFailed(fusionMessage, index, isLoadMore);
        }
    }

    /**
     * A load-more failure only clears the flag and shows nothing, so the next qualifying scroll
     * retries. A first-page failure closes the dialog and shows the error view for that tab.
     */
    void onRequestFailed(FusionMessage fusionMessage, final int index, boolean isLoadMore) {
        loadingMore = false;

        if (!isLoadMore) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiHelper != null) {
                        uiHelper.dismissDialog();
                    }
                    showNetError(index);
                }
            });
        }
    }

    void showNetError(int index) {
        // An index outside the built pages is ignored, for example after a rebind with fewer
        // types.
        if (CollectionUtils.isEmpty(pageViews) || index >= pageViews.size()) {
            return;
        }
        View pageView = pageViews.get(index);
        final int pageIndex = index;
        View netErrorView = pageView.findViewById(R.id.view_net_error);
        netErrorView.setVisibility(View.VISIBLE);
        Button btnRefresh = (Button) netErrorView.findViewById(R.id.trip_btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh retries as a first-page load, with the loading dialog, using the start
                // row that was not advanced by the failed request.
                loadTickets(pageIndex, false);
            }

        });
    }

    void showNoDataView(View pageView) {
        ViewStub noDataViewStub = (ViewStub) pageView.findViewById(R.id.viewstub_no_data);
        // The tag marks that the stub was already inflated, so a second empty response for the
        // same page does not inflate it again.
        if (noDataViewStub != null && noDataViewStub.getTag() == null) {
            noDataViewStub.inflate();
            noDataViewStub.setTag("hasInflated");
            UniApi.getLogger().d("TicketSelectContentViewHolder", "noDataView's tag is :: " + noDataViewStub.getTag().toString());
        }
    }

}
