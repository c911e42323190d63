/*
 * Sets up and runs the cashier screen. setUp stores the config, creates the data and view
 * managers, fills device parameters into the request, creates the status manager and registers the
 * alarm monitor that payment later fetches under the same "rear_cashier" key. loadCashier hides
 * the container, sends the build request and shows loading id 1; a successful non-empty response
 * rebuilds the page from the data manager's data source. setUp must run before loadCashier,
 * setResponseProcessListener and onActivityResult, and setContainer before loadCashier, since
 * those methods use fields that start as null.
 */
package com.alibaba.android.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dinamicx.DXDataParserHaloTheme;
import com.alibaba.android.events.CashierOpenPopupWindowSubscriber;
import com.alibaba.android.events.SelectAndAsyncSubscriber;
import com.alibaba.android.events.SelectArrayAndAsyncSubscriber;
import com.alibaba.android.events.SelectIndexOfArraySubscriber;
import com.alibaba.android.events.ShowMorePaymentSubscriber;
import com.alibaba.android.events.ShowPriceDetailSubscriber;
import com.alibaba.android.events.SubmitSubscriber;
import com.alibaba.android.halo.monitor.BaseMonitor;
import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.halo.monitor.bean.ModuleInfo;
import com.alibaba.android.halo.monitor.sender.ArmsMonitorSenderAdapter;
import com.alibaba.android.request.DataSetting;
import com.alibaba.android.status.StatusManager;
import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.android.ultron.trade.presenter.BasePresenter;
import com.alibaba.android.ultron.trade.utils.TraceInfoUtils;
import com.alibaba.android.utils.CashierAlarmMonitor;
import com.alibaba.android.widget.CashierBundleLineViewHolder;
import com.alibaba.android.widget.DXHaloHtmlViewWidgetNode;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class CashierPresenter extends BasePresenter {
    private Activity activity;
    private CashierDataManager dataManager;
    private CashierViewManager viewManager;
    private CashierConfig config;
    private StatusManager statusManager;
    private RelativeLayout container;

    public CashierPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadCashier() {
        // Within this method's callbacks, only the error path makes the container visible again.
        container.setVisibility(View.GONE);
        dataManager.sendBuildOrderRequest(new AbsRequestCallback() {
            @Override
            public void onError(int index, MtopResponse mtopResponse, Object baseOutDo,
                                boolean isUltronData, Map<String, ?> paramMap) {
                statusManager.hideLoading(1);
                container.setVisibility(View.VISIBLE);
                // Loading is hidden and the container shown even for a null error response; only
                // the error state itself needs the response.
                if (mtopResponse == null) {
                    return;
                }
                statusManager.showError(1, mtopResponse);
            }

            @Override
            public void onSuccess(int index, MtopResponse mtopResponse, Object baseOutDo,
                                  IDMContext dmContext, Map<String, ?> paramMap) {
                statusManager.hideLoading(1);
                if (mtopResponse == null) {
                    return;
                }
                byte[] data = mtopResponse.getBytedata();
                TraceInfoUtils.a(mtopResponse);
                // Empty data shows the empty state for id 1 instead of rebuilding the page.
                if (data == null || data.length == 0) {
                    statusManager.showEmpty(1, mtopResponse);
                    return;
                }
                CashierPresenter.this.rebuild(dataManager.getDataSource());
            }
        });
        statusManager.showLoading(1);
    }

    protected StatusManager createStatusManager() {
        return new StatusManager(this);
    }

    @Override
    public String getModuleName() {
        return "purchase";
    }

    public CashierConfig getConfig() {
        return config;
    }

    public StatusManager getStatusManager() {
        return statusManager;
    }

    /**
     * e delegates to createStatusManager, so a subclass overriding that method changes the status
     * manager that setUp installs.
     */
    protected StatusManager e() {
        return createStatusManager();
    }

    public StatusManager g() {
        return statusManager;
    }

    /**
     * Wraps config.extParams in a fresh Request and ApiSetting and hands them to the data
     * manager's DataSetting. The null check skips the update when that DataSetting has not been
     * created yet.
     */
    public void updateApiSetting() {
        ApiSetting apiSetting = new ApiSetting();
        Request request = new Request();
        request.b(config.extParams);
        apiSetting.e(request);
        DataSetting dataSetting = dataManager.dataSetting;
        if (dataSetting != null) {
            dataSetting.updateApiSetting(apiSetting);
        }
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    @Override
    protected void initEventSubscriber() {
        super.initEventSubscriber();
        mTradeEventHandler.a("selectAndAsync", new SelectAndAsyncSubscriber());
        mTradeEventHandler.a("showMorePayment", new ShowMorePaymentSubscriber());
        mTradeEventHandler.a("submit", new SubmitSubscriber());
        mTradeEventHandler.a("showPriceDetail", new ShowPriceDetailSubscriber());
        mTradeEventHandler.a("selectArrayAndAsync", new SelectArrayAndAsyncSubscriber());
        mTradeEventHandler.a("selectIndexOfArray", new SelectIndexOfArraySubscriber());
        // openPopupWindow goes through i, whereas the other six event names go through a.
        mTradeEventHandler.i("openPopupWindow", new CashierOpenPopupWindowSubscriber());
    }

    public void setResponseProcessListener(CashierDataManager.ResponseProcessListener responseListener) {
        // When setUp has not yet created the data manager, this logs and returns, so the listener
        // is dropped rather than kept for later.
        if (dataManager == null) {
            Log.d("CashierPresenter", "请先进行setUp");
            return;
        }
        dataManager.setResponseListener(responseListener);
    }

    public void setUp(final CashierConfig config) {
        // config is stored before the data manager is built, because its initRequester reads the
        // config back through getConfig.
        this.config = config;
        dataManager = new CashierDataManager(activity, this);
        viewManager = new CashierViewManager(this);
        init(dataManager, viewManager);
        //补足支付宝SDK 附加信息
        config.fillDeviceExtParams(activity);
        // Runs after fillDeviceExtParams, so the deviceExtParams entry is already in the map sent
        // with requests.
        updateApiSetting();
        // statusManager is created only here, after init, so loadCashier and the data manager's
        // callbacks need setUp to have finished.
        statusManager = e();

        // 初始化halo-monitor
        MonitorFactory.senderAdapter = new ArmsMonitorSenderAdapter(activity);
        // Silent mode and reporting are both off. The monitor is registered under "rear_cashier",
        // the key sendCreateOrderRequest uses to fetch it for PayTask.
        BaseMonitor monitor = new CashierAlarmMonitor();
        monitor.setSilent(false);
        monitor.setReportEnabled(false);
        monitor.setModuleInfo(new ModuleInfo("halo-trade-sdk", "rear_cashier", "3.1.5.1-zenvelix", config.locale, "cashier",""));
        MonitorFactory.registerMonitor("rear_cashier", monitor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on regardless of request or result code. handlePayResult
        // ignores it unless it carries extras and a PayRequest already exists.
        dataManager.handlePayResult(data);
    }

    @Override
    protected void registerDinamicXParser() {
        //注册DX解析器
        super.registerDinamicXParser();
        registerViewHolderCreator("bundleLine", CashierBundleLineViewHolder::new);

        viewManager.v3RegisterDinamicXParser(-1680736961695715936L,
            new DXDataParserHaloTheme(getContext(), null));

        viewManager.v3RegisterDinamicXView(7021935364608586944L,
            new DXHaloHtmlViewWidgetNode.Builder());
    }
}
