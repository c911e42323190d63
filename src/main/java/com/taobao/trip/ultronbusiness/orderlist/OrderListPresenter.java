/*
 * Drives a paged order list: it turns launch arguments and user choices (status tab, business-type
 * filter, sort, second-buy switch, keyword) into list requests, then feeds the responses to the
 * view. loadData builds the request through getBaseOrderListRequest and sends it. Its callback
 * routes the result to onRequestSuccess or onRequestError. onRequestSuccess renders the data,
 * rebinds tabs, search and filters from the page data, recomputes paging, and may start the
 * guess-you-like load once the list is exhausted. The loading and hasMore fields gate every new
 * request, and a page-load recorder brackets each fetch and render.
 */
package com.taobao.trip.ultronbusiness.orderlist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.statistics.PageLoadTimeTrackRecorder;
import com.zenvelix.android.performancev2.PerformanceProtocol;
import com.zenvelix.android.performancev2.config.Option;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.guesslikev2.GuessLikeController;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessListRequestParams;
import com.taobao.trip.ultronbusiness.orderlist.base.BaseListPresenter;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.taobao.trip.ultronbusiness.orderlist.controller.OrderFilterController;
import com.taobao.trip.ultronbusiness.orderlist.controller.OrderTabController;
import com.taobao.trip.ultronbusiness.orderlist.net.OrderListNet;
import com.taobao.trip.ultronbusiness.orderlist.preload.OrderListPreloadController;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import app.util.ErrorLogWithLogger;

public class OrderListPresenter extends BaseListPresenter<OrderListView> {

    /**
     * Created in the constructor with the spm-url from the launch arguments. Each request marks
     * getDataStart, each result marks getDataEnd, renderStart and renderEnd.
     */
    public PageLoadTimeTrackRecorder loadTimeRecorder;
    private Bundle arguments;
    /**
     * Set to true only in the network callback's onStart, and cleared in onFinish and onFailed.
     * While true, loadData and setOrderStatus return without doing anything.
     */
    private boolean loading;
    private boolean hasMore;//是否有分页
    public enum RequestType {LOADMORE, LOADRESET, LOADONE}

    /**
     * Zero until a response carrying the paging component has been parsed; loadData skips its
     * page-range check while it is zero.
     */
    private int totalPages;
    private String orderStatus = "";
    /**
     * Parsed from the "pagePopFlag" argument through getPageValueWithDefault, with 0 as the
     * default; only exposed through getPagePopFlag.
     */
    private int pagePopFlag;
    /**
     * Last page number reported by the server, written only by hasMorePages. LOADMORE requests
     * currentPageNum + 1.
     */
    private int currentPageNum;
    private String keyword = "";
    private boolean fromMyPage;
    private int pageSize = 10;
    private String bizType = "";
    private boolean showSecondBuy;
    private String bundleBizType;
    /**
     * Whether the latest successful response came from cache; a later LOADRESET failure then shows
     * the offline-cache dialog instead of an error view.
     */
    private boolean fromCache;
    private GuessLikeController guessLikeController;
    /**
     * Business type remembered while a specific status tab clears bizType on the "my" entry, so it
     * can be restored when the tab returns to ALL.
     */
    private String lastBizType = "";
    private String sortType = "";
    private String spmUrl;
    private String pageSource = "";
    /**
     * JSON text of the "order_list_guess_like" component, handed to the guess-you-like request
     * parameters.
     */
    private String guessLikeOrderList;
    private OrderFilterController filterController;
    private OrderTabController tabController;

    public OrderListPresenter(IOrderListBiz biz, Bundle arguments) {
        super(biz.getPresenterView());

        this.arguments = arguments;
        if (this.arguments != null) {
            // A non-empty "payStatus" argument wins over "orderStatus"; both missing leaves "",
            // which requests send as "ALL".
            orderStatus = this.arguments.getString("payStatus") == null ? "" : this.arguments.getString("payStatus");
            if (TextUtils.isEmpty(orderStatus)) {
                orderStatus = this.arguments.getString("orderStatus") == null ? "" : this.arguments.getString("orderStatus");
            }

            // Any selectType containing "flight" collapses to "flight", for example "flight_intl"
            // becomes "flight".
            bizType = this.arguments.getString("selectType") == null ? "" : this.arguments.getString("selectType");
            if (!TextUtils.isEmpty(bizType) && bizType.contains("flight")) {
                bizType = "flight";
            }
            // A non-empty "bizType" argument overrides the selectType-derived value.
            bundleBizType = this.arguments.getString("bizType");
            if (!TextUtils.isEmpty(bundleBizType)) {
                bizType = bundleBizType;
            }
            // With no business type the list counts as opened from the user center. That makes
            // pageSource "userCenter", which is also the only case where getPreloadResponse
            // returns a cached response.
            fromMyPage = arguments.getBoolean("isFromMy", false) || TextUtils.isEmpty(bizType);
            pagePopFlag = getPageValueWithDefault(arguments, "pagePopFlag", 0);
            if (fromMyPage) {
                pageSource = "userCenter";
            } else {
                pageSource = "bizJump";
            }
            // May be null; getBaseOrderListRequest adds the keyword only when it is non-empty.
            keyword = this.arguments.getString("keyword");
            try {
                // The cast is unchecked; a wrong value type is caught below, and spmUrl then stays
                // null.
                Map<String, String> utMap = (Map<String, String>) this.arguments
                        .getSerializable("ut-map");
                if (utMap != null) {
                    spmUrl = utMap.get("spm-url");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("OrderListPresenter", e);
            }


        }
        loadTimeRecorder = new PageLoadTimeTrackRecorder("181.8947523.0.0", spmUrl);

    }

    /**
     * Accepts the value stored as any type by parsing its string form, so both the string "3" and
     * the int 3 give 3. A non-numeric string such as "x" is logged and defaultValue is kept.
     */
    private int getPageValueWithDefault(Bundle bundle, String key, int defaultValue) {
        String valueStr = bundle.get(key) == null ? "" : bundle.get(key) + "";
        int value = defaultValue;
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                value = Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                ErrorLogWithLogger.logErrorWith("pagePopFlag number format error", valueStr,
                        UniApi.getLogger(), "order_list");
            }
        } else {
            // Reached only when the key maps to null or an empty string; Bundle.getInt returns 0
            // in both cases.
            value = bundle.getInt(key);
        }
        return value;
    }

    public void setKeyword(String route) {
        this.keyword = route;
    }
    /**
     * On the user-center entry a specific status clears the business filter and ALL restores it.
     * Example: bizType "hotel", choosing "WAIT_PAY" stores "hotel" in lastBizType and clears
     * bizType; choosing "ALL" again restores "hotel".
     */
    public void setOrderStatus(String status) {
        if (loading) return;
        orderStatus = status;
        if (fromMyPage) {
            if (TextUtils.isEmpty(orderStatus) || orderStatus.equals("ALL")) {
                bizType = lastBizType;
            } else {
                if (!TextUtils.isEmpty(bizType)) {
                    lastBizType = bizType;
                }
                bizType = "";
            }
        }
        getView().scrollToTop();
        // Without a login the list is not reloaded and the login flow is started instead.
        if (UniApi.getLogin().hasLogin()) {
            loadData(RequestType.LOADRESET);
        } else {
            UniApi.getLogin().login(true);
        }
    }


    /**
     * Closes the load-time record as a failed, non-cache render with the current network
     * availability. LOADONE failures change nothing in the view.
     */
    public void onRequestError(RequestType requestType, FusionMessage error) {
        loadTimeRecorder.getDataEnd();
        loadTimeRecorder.renderStart();
        HashMap<String, String> uploadParams = new HashMap<>();
        uploadParams.put("currentNetworkAvailable", String.valueOf(EnvironUtils.isNetworkAvailable(StaticContext.context())));

        loadTimeRecorder.renderEnd(false, PageLoadTimeTrackRecorder.CACHE_TYPE.CACHE_TYPE_NO, uploadParams);
        switch (requestType) {
            case LOADRESET:
                if (fromCache) {
                    getView().showCacheDialog("您查看的是离线缓存页面\n请恢复网络查看最新信息");
                } else {
                    // A LOADRESET error whose message contains the offline-network text gets the
                    // network error view; any other message gets the common error view.
                    if (!TextUtils.isEmpty(error.getErrorMsg()) && error.getErrorMsg().contains("未连接到互联网")) {
                        getView().showNetErrorView();
                    } else
                        getView().showCommonErrorView();
                }
                break;
            case LOADMORE:
                getView().setLoadMoreFalse();
                break;
        }
    }

    /**
     * fromCache is stored in the field before branching, because the LOADRESET branch and a later
     * failed reset read it from there.
     */
    public void onRequestSuccess(RequestType requestType, JSONObject response, boolean fromCache) {
        this.fromCache = fromCache;
        // A fresh DMContext for every response, so components parsed for an earlier page are not
        // reused.
        dmContext = new DMContext(true);
        loadTimeRecorder.getDataEnd();
        loadTimeRecorder.renderStart();
        switch (requestType) {
            case LOADRESET:
                getView().setNetSuccessData(response, dmContext);
                updateTabsFromRemote();
                updateSearchViewFromRemote();
                updateFiltersFromRemote();
                // Cached data never offers more pages, so load-more stays off until a network
                // reset.
                if (this.fromCache) {
                    hasMore = false;
                } else {
                    hasMore = hasMorePages();
                }
                // When no "zenvelix_order_list_item" component was parsed, the error view is shown.
                // hasMore is forced true, so load-more stays enabled.
                if (dmContext != null && (dmContext.getData() == null || !dmContext.getData().toJSONString().contains("zenvelix_order_list_item"))) {
                    getView().showCommonErrorView();
                    hasMore = true;
                }
                break;
            case LOADMORE:
                getView().setLoadMoreFalse();
                getView().addNetSuccessData(response, dmContext);
                hasMore = hasMorePages();
                break;

            case LOADONE:
                getView().addNetSuccessData(response, dmContext);
                hasMore = hasMorePagesAfterLoadOne();
                break;
        }

        // Guess-you-like is loaded only when the list is exhausted, the data is not from cache, a
        // controller is set and the status tab is not ALL. Its listener hides the loading view
        // once it finishes or fails; every other case hides it here.
        if (hasMore || fromCache || guessLikeController == null || TextUtils.equals(getOrderStatus(), "ALL")) {
            getView().hideLoading();
        } else {
            JSONArray jsonArray = getPageData().getJSONArray("order_list_guess_like");
            guessLikeOrderList = (jsonArray != null ? jsonArray.toJSONString() : "");
            guessLikeController.setGuessListRequestParams(getGuessListParams());
            guessLikeController.loadGuessLikeData();
        }
        // Runs after the guess-like decision, so a LOADRESET that forced hasMore true still
        // enables load-more.
        getView().enableLoadMore(hasMore);

        // An "order_list_error_jump" component with an href sends the view to that URL after every
        // successful response, whatever the request type.
        updateErrorJump();

        //性能打点
        HashMap<String, String> uploadParams = new HashMap<>();
        uploadParams.put("currentNetworkAvailable", String.valueOf(EnvironUtils.isNetworkAvailable(StaticContext.context())));

        loadTimeRecorder.renderEnd(true, fromCache ?
                PageLoadTimeTrackRecorder.CACHE_TYPE.CACHE_TYPE_DONE :
                PageLoadTimeTrackRecorder.CACHE_TYPE.CACHE_TYPE_NO,
                uploadParams);
    }

    /**
     * Preloaded data exists only for the user-center entry. The lookup is keyed by status,
     * business type, page "1" and mode "full"; any other source gets null.
     */
    public OrderListNet.Response getPreloadResponse() {
        return "userCenter".equals(pageSource) ? OrderListPreloadController.getCacheResponse(getOrderStatus(), getBizType(), "1", "full") : null;
    }

    public int getPagePopFlag() {
        return pagePopFlag;
    }

    /**
     * An empty status is reported as "ALL", matching what getBaseOrderListRequest sends.
     */
    public String getOrderStatus() {
        return TextUtils.isEmpty(orderStatus) ? "ALL" : orderStatus;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * Reads the first entry of the paging component and records totalPages and currentPageNum.
     * Example: totalPageNum 3 and pageNum 2 return true, while 3 and 3 return false. A missing or
     * empty component returns true.
     */
    public boolean hasMorePages() {
        JSONArray pageG = getPageData().getJSONArray("zenvelix_order_page");
        if (pageG == null || pageG.size() == 0) {
            return true;
        }
        JSONObject data = (JSONObject) pageG.get(0);
        if (data == null) {
            return true;
        }

        totalPages = data.getInteger("totalPageNum");
        int total = data.getInteger("totalCount");
        currentPageNum = data.getInteger("pageNum");
        if (totalPages > currentPageNum) {
            return true;
        }
        return false;
    }

    /**
     * 同 hasMorePages，但不更新当前页码
     */
    private boolean hasMorePagesAfterLoadOne() {
        JSONArray pageG = getPageData().getJSONArray("zenvelix_order_page");
        if (pageG == null || pageG.size() == 0) {
            return true;
        }
        JSONObject data = (JSONObject) pageG.get(0);
        if (data == null) {
            return true;
        }

        totalPages = data.getInteger("totalPageNum");
        int total = data.getInteger("totalCount");
        int pageNum = data.getInteger("pageNum");
        return totalPages > pageNum;
    }

    /**
     * Reloads from page one only when the chosen type differs, ignoring case; reselecting the
     * current type does nothing.
     */
    public void onFilterItemSelected(OrderFilterListItemBean orderFilterListItemBean) {
        if (!bizType.equalsIgnoreCase(orderFilterListItemBean.type)) {
            bizType = orderFilterListItemBean.type;
            getView().scrollToTop();
            loadData(RequestType.LOADRESET);
        }
    }

    public void setShowSecondBuy(boolean showSecondBuy) {
        this.showSecondBuy = showSecondBuy;
        getView().scrollToTop();
        loadData(RequestType.LOADRESET);
    }

    /**
     * Same rule as the business filter, but a null sortType blocks any change.
     */
    public void onSortItemSelected(OrderFilterListItemBean orderFilterListItemBean) {
        if (sortType != null && !sortType.equalsIgnoreCase(orderFilterListItemBean.type)) {
            sortType = orderFilterListItemBean.type;
            getView().scrollToTop();
            loadData(RequestType.LOADRESET);
        }
    }

    /**
     * LOADRESET asks for page 1 with the configured size, and LOADMORE asks for the next page.
     * LOADONE asks for a single order, using currentPageNum * pageSize as the page number with a
     * page size of 1. Example: after page 2 of 10, LOADONE requests page 20 with size 1.
     */
    public void loadData(final RequestType requestType) {
        if (loading) return;
        // With no further pages a LOADONE is refused, and the view is reset to idle with load-more
        // off.
        if (requestType == RequestType.LOADONE && !hasMore) {
            loading = false;
            getView().hideLoading();
            getView().enableLoadMore(false);
            return;
        }

        int pageIndex = (requestType == RequestType.LOADRESET) ? 1 :
                requestType == RequestType.LOADONE ? currentPageNum * pageSize : currentPageNum + 1;
        int pageSize = requestType == RequestType.LOADONE ? 1 : this.pageSize;
        // Stops LOADMORE past the known last page, for example totalPages 3 and pageIndex 4. It
        // does not apply to LOADONE, whose page number counts single orders.
        if (totalPages != 0 && totalPages < pageIndex && requestType != RequestType.LOADONE) {
            loading = false;
            getView().hideLoading();
            getView().enableLoadMore(false);
            return;
        }

        // Starts the fetch timing that onRequestSuccess or onRequestError later closes.
        loadTimeRecorder.getDataStart();
        OrderListNet.Request requestObject = getBaseOrderListRequest(pageIndex, pageSize);

        OrderListNet.queryOrderList(requestObject, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                // Cleared before handling the result, so a reload started from within
                // onRequestSuccess is not blocked.
                loading = false;
                try {
                    Object listResponse = message.getResponseData();
                    // Only an OrderListNet.Response is rendered, wrapped under "data". Any other
                    // payload just hides the loading view.
                    if (listResponse instanceof OrderListNet.Response) {
                        JSONObject data = new JSONObject();
                        data.put("data", ((OrderListNet.Response) listResponse).getData());
                        onRequestSuccess(requestType, data, false);
                        // After rendering, the same wrapped data is passed on to the performance
                        // request layer with async, memory and disk caching options.
                        PerformanceProtocol.createRequest().withParams(data).withBiz("hotelOrderDetail")
                                .withOption(new Option.Builder().setEnableAsync(true).setEnableDiskCache(true).setMemoryCacheExpiredTime(1209600000)
                                        .setDiskCacheExpiredTime(1209600000).setEnableDeepCopy(true).setRequestMaxCount(2).setRequestMode("multiple").setCacheMode("full").build()).request();
                    } else {
                        getView().hideLoading();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("OrderListPresenter", e);
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // The loading view is hidden before onRequestError, so an exception thrown there
                // still leaves the view idle.
                loading = false;
                getView().hideLoading();
                try {
                    onRequestError(requestType, message);
                } catch (Exception e) {
                    UniApi.getLogger().e("OrderListPresenter", e);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Load-more requests keep their own footer indicator; the others show the full
                // loading view.
                loading = true;
                if (requestType != RequestType.LOADMORE) {
                    getView().showLoading();
                }
            }

        });
    }

    /**
     * Sends the page arguments as a JSON string whose "params" entry is itself a JSON string, with
     * extParams nested inside params.
     */
    private OrderListNet.Request getBaseOrderListRequest(int pageIndex, int pageSize) {
        OrderListNet.Request requestObject = new OrderListNet.Request();
        requestObject.bizType = "orderlist";
        requestObject.name = "zenvelix_order_list_01";
        requestObject.version = Utils.GetAppVersion(StaticContext.context());
        requestObject.pageIndex = pageIndex;

        JSONObject args = new JSONObject();
        // An empty status goes out as "ALL", the same value getOrderStatus reports.
        args.put("orderStatus", TextUtils.isEmpty(orderStatus) ? "ALL" : orderStatus);
        args.put("pageNum", pageIndex);
        args.put("pageSize", pageSize);
        args.put("h5", false);

        JSONArray bizTypes = new JSONArray();
        try {
            // A bizType written as a JSON array, such as ["hotel","flight"], is sent as that
            // array. Any other value, or a parse failure, becomes a one-element array, so "hotel"
            // becomes ["hotel"] and an empty bizType becomes ["ALL"].
            if (!TextUtils.isEmpty(bizType) && bizType.startsWith("[") && bizType.endsWith("]")) {
                bizTypes = JSON.parseArray(bizType);
            } else {
                bizTypes.add(TextUtils.isEmpty(bizType) ? "ALL" : bizType);
            }
        } catch (Exception e) {
            bizTypes.add(TextUtils.isEmpty(bizType) ? "ALL" : bizType);
        }
        // "selecttype" carries the raw string, while "bizType" carries the array as JSON text.
        args.put("selecttype", TextUtils.isEmpty(bizType) ? "ALL" : bizType);
        args.put("bizType", bizTypes.toJSONString());
        args.put("showSecondBuy", showSecondBuy);
        args.put("sortType", sortType);

        JSONObject params = new JSONObject();
        params.put("spm", "181.8947523");
        params.put("positionSpms", "attention");
        params.put("pageSource", pageSource);

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        JSONObject extParams = new JSONObject();
        // The notification check is wrapped in a catch of Throwable, so a failure only drops
        // "pushOpened" and the request is still built.
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(StaticContext.context());
            boolean isOpened = notification.areNotificationsEnabled();
            extParams.put("pushOpened", isOpened);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("renderRequest", throwable.getMessage());
        }
        extParams.put("client", "zenvelix");
        params.put("extParams", extParams);
        args.put("params", params.toJSONString());
        requestObject.args = args.toJSONString();
        return requestObject;
    }

    /**
     * Either controller may be null; the update methods then skip binding for that controller.
     */
    public void setControllers(OrderFilterController filterController, OrderTabController tabController) {
        this.filterController = filterController;
        this.tabController = tabController;
    }

    /**
     * 更新bar
     */
    private void updateTabsFromRemote() {

        // Tabs are shown and rebound only when the first "order_list_tab" entry carries an
        // "options" array; otherwise the tab bar is left as it was.
        JSONArray tabsG = getPageData().getJSONArray("order_list_tab");
        if (tabsG == null || tabsG.size() == 0) {
            return;
        }

        JSONObject tabsO = (JSONObject)tabsG.get(0);
        if (tabsO == null) {
            return;
        }

        JSONArray tabs = tabsO.getJSONArray("options");
        if (tabs == null) {
            return;
        }

        if (tabController != null) {
            tabController.show();
            tabController.bindTabs(tabs);
        }
    }

    /**
     * 更新搜索框
     */
    private void updateSearchViewFromRemote() {
        // The search view is updated only when the first switch entry exists, using its
        // "supportSearch" value.
        JSONArray searchSwitchG = getPageData().getJSONArray("s_vertical_orderlist_support_search");
        if (searchSwitchG == null || searchSwitchG.size() == 0) {
            return;
        }

        JSONObject searchSwitchO = (JSONObject)searchSwitchG.get(0);
        if (searchSwitchO == null) {
            return;
        }

        boolean supportSearch = searchSwitchO.getBoolean("supportSearch");
        getView().showSearchView(supportSearch);
    }

    /**
     * 更新filter
     */
    private void updateFiltersFromRemote() {
        // All filters are hidden first, so only the filter kinds present in this response
        // reappear.
        if (filterController != null) {
            filterController.hideFilters();
        }

        /**业务分类筛选pop*/
        JSONArray filterG = getPageData().getJSONArray("order_list_filter_pop");
        // Each filter kind reads the first entry of its own component. The business and sort
        // filters need an "options" array; the book filter binds the whole entry.
        if (filterG != null && filterG.size() > 0) {
            JSONObject filterO = (JSONObject)filterG.get(0);
            if (filterO != null) {
                JSONArray filterOptions = filterO.getJSONArray("options");
                if (filterOptions != null && filterController != null) {
                    filterController.showBizCodeFilter();
                    filterController.bindBizCodeFilter(filterOptions);
                }
            }
        }

        /**排序筛选pop*/
        JSONArray sortG = getPageData().getJSONArray("s_vertical_orderlist_sort");
        if (sortG != null && sortG.size() > 0) {
            JSONObject sortO = (JSONObject)sortG.get(0);
            if (sortO != null) {
                JSONArray sortOptions = sortO.getJSONArray("options");
                if (sortOptions != null && filterController != null) {
                    filterController.showSortFilter();
                    filterController.bindSortFilter(sortOptions);
                }
            }
        }

        /**订品书筛选*/
        JSONArray searchBook = getPageData().getJSONArray("s_vertical_orderlist_searchbook");
        if (searchBook != null && searchBook.size() > 0) {
            JSONObject bookO = (JSONObject)searchBook.get(0);
            if (bookO != null && filterController != null) {
                filterController.showBookFilter();
                filterController.bindBookFilter(bookO);
            }
        }

    }

    /**
     * 按配置跳转错误页
     */
    private void updateErrorJump() {
        // Only the first entry's non-empty href triggers the jump.
        JSONArray errorG = getPageData().getJSONArray("order_list_error_jump");
        if (errorG == null || errorG.size() == 0) return;
        JSONObject errorO = (JSONObject)errorG.get(0);
        if (errorO == null) return;
        String url = errorO.getString("href");
        if (!TextUtils.isEmpty(url)){
            getView().jumpErrorUrl(url);
        }
    }

    /**
     * 设置猜你喜欢控制器
     */
    public void setGuessLikeController(GuessLikeController guessLikeController) {
        if (guessLikeController == null) {
            return;
        }
        this.guessLikeController = guessLikeController;
        // Both callbacks hide the loading view; onRequestSuccess leaves it visible while
        // guess-you-like data is loading.
        guessLikeController.setGuessYouLikeDataListener(new GuessLikeController.GuessYouLikeDataListener() {
            @Override
            public void onFinished() {
                if (getView() != null) getView().hideLoading();
            }

            @Override
            public void onFailed() {
                if (getView() != null) getView().hideLoading();
            }
        });
    }

    /**
     * Carries the order list JSON captured in onRequestSuccess and the current status tab, with
     * "ALL" for an empty status.
     */
    private GuessListRequestParams getGuessListParams() {
        GuessListRequestParams params = new GuessListRequestParams("181.8947523.guess", "0", "orderList", "orderList");
        params.orderList = guessLikeOrderList;
        params.pageTab = getOrderStatus();
        return params;
    }
}
