/*
 * Hosts the order list screen: onCreate wires the container engine's content view, the
 * network-error view, the tab and filter controllers and the presenter, then asks for the first
 * page. The presenter drives the screen through the OrderListView methods (loading, showing or
 * adding a page, error views), while events and controllers reach the screen, engine, presenter
 * and phone dialog through IOrderListBiz. Each page response is parsed into the presenter's data
 * context and then given to the engine to draw.
 */
package com.taobao.trip.ultronbusiness.orderlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;
import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.ultronbusiness.dinamicx.OrderListDXRegister;
import com.taobao.trip.ultronbusiness.orderlist.base.BaseListActivity;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.taobao.trip.ultronbusiness.orderlist.controller.OrderFilterController;
import com.taobao.trip.ultronbusiness.orderlist.controller.OrderTabController;
import com.taobao.trip.ultronbusiness.orderlist.dialog.OrderListPhoneDialog;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListFilterTriggerView;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListNetErrorView;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListUnderLineTabIndicator;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

/**
 * The order list: the status tabs, the filters and the orders, drawn by the container engine
 * from each page the presenter loads. Its extras are the presenter's (payStatus or orderStatus,
 * selectType or bizType, keyword, isFromMy, pagePopFlag, ut-map).
 */
public class ZenvelixOrderListActivity extends BaseListActivity implements IOrderListBiz, OrderListView {

    private OrderListPresenter mPresenter;
    private OrderListPhoneDialog mPhoneDialog;
    private UIHelper mUIHelper;
    private OrderListNetErrorView mNetErrorView;
    /**
     * Load-more state as the presenter last set it through enableLoadMore and setLoadMoreFalse.
     */
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenvelix_order_list_activity);
        mUIHelper = new UIHelper(this);
        // The custom DinamicX widgets are registered before the first page is requested below, so
        // the engine knows them when it draws that page.
        new OrderListDXRegister(mContainerEngine, this).registerAll();
        Object contentView = mContainerEngine.getContentView();
        // The engine's view is added first among the layout's children; when the engine gives no
        // View nothing is added.
        if (contentView instanceof View) {
            ((ViewGroup) findViewById(R.id.order_list_content)).addView((View) contentView, 0);
        }
        mNetErrorView = (OrderListNetErrorView) findViewById(R.id.order_list_net_error);
        // Retry hides the error view and reloads from the first page.
        mNetErrorView.addNetErrorButtonEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetErrorView.setVisibility(View.GONE);
                mPresenter.loadData(OrderListPresenter.RequestType.LOADRESET);
            }
        });

        // The presenter is made from the screen's extras before the controller listeners below are
        // set, since each of them calls it.
        mPresenter = new OrderListPresenter(this, getArguments());
        OrderTabController tabController = new OrderTabController(
                (OrderListUnderLineTabIndicator) findViewById(R.id.order_list_tab_indicator));
        // A tab change passes the tab's value to the presenter as the new order status.
        tabController.setOnTabChangedListener(new OrderTabController.OnTabChangedListener() {
            @Override
            public void onTabChanged(String value) {
                mPresenter.setOrderStatus(value);
            }
        }, null);
        OrderFilterController filterController = new OrderFilterController(this,
                (OrderListFilterTriggerView) findViewById(R.id.order_list_filter_trigger));
        filterController.setItemClickListener(new OrderFilterController.OrderFilerOnItemClickListener() {
            @Override
            public void onOrderBizCodeFilerItemClick(OrderFilterListItemBean bean) {
                mPresenter.onFilterItemSelected(bean);
            }

            @Override
            public void onOrderSortFilerItemClick(OrderFilterListItemBean bean) {
                mPresenter.onSortItemSelected(bean);
            }

            @Override
            public void onOrderBookFilerItemClick(boolean isSelected) {
                mPresenter.setShowSecondBuy(isSelected);
            }
        });
        // The controllers are handed over before the first load so the presenter can fill them
        // from that response.
        mPresenter.setControllers(filterController, tabController);
        mPresenter.loadData(OrderListPresenter.RequestType.LOADRESET);
    }

    @Override
    protected String getContainerBizType() {
        return "order_list";
    }

    @Override
    public String getPageName() {
        return "Page_OrderList";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.8947523.0.0";
    }

    @Override
    public Context getIContext() {
        return this;
    }

    @Override
    public ContainerEngine getIContainerEngine() {
        return mContainerEngine;
    }

    @Override
    public OrderListPresenter getIPresenter() {
        return mPresenter;
    }

    @Override
    public OrderListPhoneDialog getOrderListPhoneDialog() {
        // Made once on first use and then reused, so data and listeners a caller sets stay on it
        // between uses.
        if (mPhoneDialog == null) {
            mPhoneDialog = new OrderListPhoneDialog(this);
        }
        return mPhoneDialog;
    }

    @Override
    public OrderListView getPresenterView() {
        return this;
    }

    @Override
    public void showLoading() {
        // An empty message shows the progress dialog without text.
        mUIHelper.showProgressDialog("");
    }

    @Override
    public void hideLoading() {
        mUIHelper.dismissProgressDialog();
    }

    @Override
    public void jumpErrorUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UniApi.getNavigator().openPage(this, "page://act_webview", bundle);
    }

    @Override
    public void scrollToTop() {
        mContainerEngine.scrollToPosition(0, 0);
    }

    @Override
    public void setNetSuccessData(JSONObject response, DMContext dmContext) {
        // A first page hides the error view before the new data is parsed and drawn.
        mNetErrorView.setVisibility(View.GONE);
        // The response must be parsed into the data context before the engine draws it, so the
        // presenter's page data matches what is shown.
        new ParseResponseHelper(dmContext).parseResponse(response);
        mContainerEngine.initData(response);
    }

    @Override
    public void addNetSuccessData(JSONObject response, DMContext dmContext) {
        // The same parse-then-draw steps as setNetSuccessData, but the error view is left as it
        // is.
        new ParseResponseHelper(dmContext).parseResponse(response);
        mContainerEngine.initData(response);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    @Override
    public void setLoadMoreFalse() {
        mLoadingMore = false;
    }

    @Override
    public void showCacheDialog(String message) {
        // The cache message is shown as a long toast.
        mUIHelper.toast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showNetErrorView() {
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Both error kinds show the same view, whose button retries from the first page.
     */
    @Override
    public void showCommonErrorView() {
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchView(boolean show) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is destroyed after the activity's own teardown.
        mContainerEngine.onDestroy();
    }
}
