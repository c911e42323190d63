/*
 * Drives a purchase page. The constructor wires data, view, status and downgrade managers, then
 * registers a native view holder, web bridges and API settings. buildPurchasePage requests the
 * order data, shows and hides loading state, and checks whether the response's protocol version
 * calls for a downgrade. If it does not, it rebuilds the page from the data source. createOrder
 * validates the data context and hands the result to the trade event handler.
 * createOrderValidateSuccess sends the create request and reports the outcome to the status
 * manager, the event handler and monitoring helpers.
 */
package com.taobao.android.purchase.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.alibaba.android.ultron.trade.data.request.AbsRequester;
import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.presenter.BasePresenter;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.trade.utils.TraceInfoUtils;
import com.taobao.android.purchase.core.bridge.BuyBridge;
import com.taobao.android.purchase.core.bridge.SetInfoWebBridge;
import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor;
import com.taobao.android.purchase.core.downgrade.DowngradeManager;
import com.taobao.android.purchase.core.event.PurchaseEventSubscribeUtil;
import com.taobao.android.purchase.core.nativeview.BundleLineViewHolder;
import com.taobao.android.purchase.core.utils.ApiUtils;
import com.taobao.android.purchase.core.utils.MtopDataLogUtils;
import com.taobao.android.purchase.core.utils.UmbrellaUtils;
import com.taobao.android.purchase.core.view.ViewManager;
import com.taobao.android.purchase.core.view.status.StatusManager;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;

import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物单控制器
 */
public class PurchasePresenter extends BasePresenter {
    /**
     * 购物单业务模块名
     */
    public final static String KEY_MODULE_NAME = "purchase";
    private static final String TAG = "PurchasePresenter";
    /**
     * Created before the view manager, and both are passed to init, so the base presenter holds
     * the same instances the getters return.
     */
    private DataManager mDataManager;
    private ViewManager mViewManager;
    private StatusManager mStatusManager;
    private DowngradeManager mDowngradeManager;

    public PurchasePresenter(Activity activity) {
        super(activity);
        this.mDataManager = new DataManager(this); // 数据管理类
        this.mViewManager = new ViewManager(this); // 视图管理类
        // init needs both managers, so it runs after they exist and before anything that relies on
        // the base presenter being set up.
        init(this.mDataManager, this.mViewManager);
        this.mStatusManager = new StatusManager(this); // 状态ui管理类
        this.mDowngradeManager = new DowngradeManager();
        // These calls use mViewManager and mDataManager, so they must follow the managers'
        // creation.
        registerNativeViewHolder();
        registerBridge();
        initApi();
    }

    @Override
    public ViewManager getViewManager() {
        return this.mViewManager;
    }

    @Override
    public DataManager getDataManager() {
        return this.mDataManager;
    }

    @Override
    public String getModuleName() {
        return KEY_MODULE_NAME;
    }

    @Override
    public void init(BaseDataManager dataManager, BaseViewManager viewManager) {
        super.init(dataManager, viewManager);
        // The base init runs first. The business name is then set to buy, which differs from the
        // module name purchase.
        setBizName("buy");
    }

    public void initView() {
        this.mViewManager.initView();
    }

    public void buildPurchasePage() {
        // The id 1 matches the dismissLoading and notify calls in both callbacks, pairing the
        // loading state with this request.
        this.mStatusManager.showLoading(1);
        this.mDataManager.buildPurchasePage(new AbsRequestCallback() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, Object o, IDMContext data, Map<String, ? extends Object> params) {
                mStatusManager.dismissLoading(1);
                // Loading is already dismissed, so a null response ends the request with no empty
                // or error state shown.
                if(mtopResponse == null) {
                    return;
                }
                byte[] datas = mtopResponse.getBytedata();
                UnifyLog.e(TAG, "buildPurchasePage", "onSuccess", "traceId", TraceInfoUtils.a(mtopResponse));
                if(datas != null) {
                    MtopDataLogUtils.logMtop(datas);
                }
                // A null or empty body shows the empty state and returns before the downgrade
                // check and the rebuild.
                if(datas == null || datas.length == 0) {
                    mStatusManager.notifyOnEmpty(1, mtopResponse);
                    UnifyLog.e(TAG, "buildPurchasePage", "onSuccess", "data empty");
                    return;
                }
                // Downgrade is checked before rebuilding, so a response that triggers it is never
                // rendered or counted as a successful build.
                if(gotoDownGradePage(mtopResponse, params)) {// 是否需要降级
                    return;
                }
                UmbrellaUtils.commitBuildOrderSuccess(UmbrellaUtils.getFirstBizCode(getDataManager().getBizCodeList()), TraceInfoUtils.a(mtopResponse));
                // Rebuilds from the data manager's data source, not from the callback's data
                // argument.
                rebuild(mDataManager.getDataSource());
            }

            @Override
            public void onError(int id, MtopResponse mtopResponse, Object o, boolean parseFailed,
                                Map<String, ? extends Object> params) {
                mStatusManager.dismissLoading(1);
                if(mtopResponse == null) {
                    return;
                }
                String retCode = mtopResponse.getRetCode();
                String retMsg = mtopResponse.getRetMsg();
                UnifyLog.e(TAG, "buildPurchasePage", "onError", "parseFailed", String.valueOf(parseFailed), "traceId", TraceInfoUtils.a(mtopResponse));
                // The downgrade check runs before the failure is reported, so a downgraded
                // response skips the error log, the failure metric and the error state.
                if(gotoDownGradePage(mtopResponse, params)) {// 是否需要降级
                    return;
                }
                if(mtopResponse.getBytedata() != null) {
                    UnifyLog.e(TAG, "buildPurchasePage error response", new String(mtopResponse.getBytedata()));
                }
                UmbrellaUtils.commitBuildOrderFail(retCode, retMsg, TraceInfoUtils.a(mtopResponse));
                mStatusManager.notifyOnError(1, mtopResponse);
            }
        });
    }

    /**
     * Returns true only when params holds a String protocolVersion for which needDowngrade is
     * true. A missing or non-String value returns false and notifies the manager of neither
     * outcome.
     */
    private boolean gotoDownGradePage(MtopResponse mtopResponse, Map<String, ? extends Object> params) {
        boolean needDownGrade = false;
        if(params != null) {
            Object protocolVersion = params.get("protocolVersion");
            if(protocolVersion instanceof String) {
                needDownGrade = this.mDowngradeManager.needDowngrade((String)protocolVersion);
                UnifyLog.e(TAG, "gotoDownGradePage", "onError", "needDownGrade", String.valueOf(needDownGrade));
                if(needDownGrade) {
                    this.mDowngradeManager.notifyPurchaseDowngrade(this, mtopResponse);
                } else {
                    // A String version that needs no downgrade still notifies the manager, so
                    // every versioned response is reported one way or the other.
                    this.mDowngradeManager.notifyPurchaseUndowngrade(this);
                }
            }
        }
        return needDownGrade;
    }

    /**
     * 下单验证
     */
    public void createOrder() {
        // A null validation result stops here, with no event and no toast.
        ValidateResult result = this.mDataManager.getDataContext().validate();
        if(result == null) {
            return;
        }
        // Both branches get an event from the handler, give it a validateSuccess or
        // validateFailure string and the failed component, and pass it back. Only failure also
        // shows the failure message as a short toast.
        if(result.getValidateState()) {
            TradeEvent event = mTradeEventHandler.c();
            event.l("validateSuccess");
            event.i(result.getValidateFailedComponent());
            mTradeEventHandler.f(event);
        } else {
            TradeEvent event = mTradeEventHandler.c();
            event.l("validateFailure");
            event.i(result.getValidateFailedComponent());
            mTradeEventHandler.f(event);

            Toast.makeText(this.mContext, result.getValidateFailedMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void createOrderValidateSuccess() {
        AbsRequester requester = this.mDataManager.getCreateRequester();
        // The id 3 matches the dismiss and notify calls in both callbacks below.
        this.mStatusManager.showLoading(3);
        UnifyLog.e(TAG, "createOrderValidateSuccess");
        requester.sendRequest(new AbsRequestCallback() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, Object o, IDMContext data, Map<String, ? extends Object> params) {
                mStatusManager.dismissLoading(3);
                byte[] datas = mtopResponse.getBytedata();
                // An empty body shows the empty state but does not return, so the submitSuccess
                // event and the success metric are still sent.
                if(datas == null || datas.length == 0) {
                    mStatusManager.notifyOnEmpty(3, mtopResponse);
                }
                TradeEvent event = mTradeEventHandler.c();
                event.l("submitSuccess");
                event.k(mtopResponse);
                mTradeEventHandler.f(event);
                UmbrellaUtils.commitCreateOrderSuccess(UmbrellaUtils.getFirstBizCode(getDataManager().getBizCodeList()), TraceInfoUtils.a(mtopResponse));
                UnifyLog.e(TAG, "createOrder", "onSuccess", "traceId", TraceInfoUtils.a(mtopResponse));
                if(mtopResponse.getBytedata() != null) {
                    UnifyLog.e(TAG, "createOrder onSuccess response", new String(mtopResponse.getBytedata()));
                }
            }

            @Override
            public void onError(int id, MtopResponse mtopResponse, Object o, boolean parseFailed,
                                Map<String, ? extends Object> params) {
                mStatusManager.dismissLoading(3);
                // The error state is shown before the failure metric and logging run.
                mStatusManager.notifyOnError(3, mtopResponse);
                String retCode = mtopResponse.getRetCode();
                String retMsg = mtopResponse.getRetMsg();
                UmbrellaUtils.commitCreateOrderFail(UmbrellaUtils.getFirstBizCode(getDataManager().getBizCodeList()), retCode, retMsg, TraceInfoUtils.a(mtopResponse));
                UnifyLog.e(TAG, "createOrder", "onError", "parseFailed", String.valueOf(parseFailed), "traceId", TraceInfoUtils.a(mtopResponse));
                if(mtopResponse.getBytedata() != null) {
                    UnifyLog.e(TAG, "createOrder error response", new String(mtopResponse.getBytedata()));
                }
            }
        }, this.mDataManager.getDataContext(), null);
    }

    @Override
    public void setMarkType(int type) {
        this.mViewManager.setMarkType(type);
    }

    public StatusManager getStatusManager() {
        return this.mStatusManager;
    }

    @Override
    protected void registerDinamicXView() {
        super.registerDinamicXView();
        // Adds the TradeCountDownTimer constructor on top of what the base class registers.
        mViewManager.v2registerDinamicXView("TradeCountDownTimer", new TradeCountDownConstructor());
    }

    public void setProcessListener(DataManager.ResponseProcessListener listener) {
        // Forwarded to the data manager, which holds the listener.
        this.mDataManager.setProcessListener(listener);
    }

    public void setInterceptListener(DataManager.ResponseInterceptListener listener) {
        this.mDataManager.setInterceptListener(listener);
    }

    public void setContentView(@LayoutRes int layoutId) {
        // The layout goes to the view manager as a custom content view.
        this.mViewManager.setCustomContentView(layoutId);
    }

    protected void registerNativeViewHolder() {
        // Maps the bundleLine type to BundleLineViewHolder.CREATOR. It runs from the constructor,
        // so a subclass override executes before the subclass's own fields are initialized.
        this.mViewManager.registerViewHolderCreator("bundleLine", BundleLineViewHolder.CREATOR);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    public void setApiSetting(ApiSetting apiSetting) {
        this.mDataManager.setApiSetting(apiSetting);
    }

    public ApiSetting getApiSetting() {
        return this.mDataManager.getApiSetting();
    }

    protected void initApi() {
        // Called from the constructor after the data manager exists, since setApiSetting forwards
        // to it.
        setApiSetting(ApiUtils.prepareApiSetting(getContext()));
    }

    @Override
    protected void initEventSubscriber() {
        super.initEventSubscriber();
        // Each entry maps an event key to a subscriber class. One instance per class is created by
        // reflection and passed with its key to the handler.
        Map<String, Class<? extends ISubscriber>> map = PurchaseEventSubscribeUtil.getEventsToSubscribe();
        if(map == null || map.isEmpty()) {
            return;
        }
        // Any failure ends the loop silently, including a class with no accessible no-argument
        // constructor. Entries after the failing one are then not registered.
        try {
            Set<Map.Entry<String, Class<? extends ISubscriber>>> entrySet = map.entrySet();
            for (Map.Entry<String, Class<? extends ISubscriber>> entry : entrySet) {
                mTradeEventHandler.a(entry.getKey(), entry.getValue().newInstance());
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void registerBridge() {
        super.registerBridge();
        // Registers BuyBridge under BuyBridgeComponent with the WindVane plugin manager. It then
        // routes setInfo web events to a SetInfoWebBridge bound to this presenter.
        WVPluginManager.registerPlugin("BuyBridgeComponent", BuyBridge.class, true);
        registerWebEventListener("setInfo", new SetInfoWebBridge(this));
    }
}
