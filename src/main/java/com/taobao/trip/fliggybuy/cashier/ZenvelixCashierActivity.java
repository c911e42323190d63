/*
 * Hosts the cashier page. It builds a config from the launching Uri's query parameters and
 * attaches a pay callback, hands that config to a presenter, registers itself for request events,
 * and then loads the page. It holds one pending async request at a time (API name, extra params,
 * subscriber, component key), set through setAyncRequestInfo. When a successful response carries
 * that API name, it runs the subscriber's follow-up and clears the pending request. Every exit
 * path (the pay callback outcomes, a tap on the background, the back key) calls ZenvelixCpPay.h(),
 * then ZenvelixCpPay.o with a PayType, then finish().
 */
package com.taobao.trip.fliggybuy.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.pay.PayCallback;
import com.alibaba.android.pay.PayResultInfo;
import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.fliggybuy.cashier.event.ZenvelixSubmitSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.InstallmentSubItemSelectSubscriber;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.minipay.ZenvelixCpPay;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixCashierActivity extends BaseActivity implements CashierDataManager.ResponseProcessListener {
    private static final String TAG = "ZenvelixCashierActivity";

    private ZenvelixCashierPresenter mCashierPresenter;
    private ZenvelixCashierConfig cashierConfig;
    private ISubscriber mAyncRequestSubscriber;
    private String mAsyncRequestApiName;
    private Object[] mAsyncExtraParams;
    private String mAsyncRequestComponentKey;

    /**
     * Set on every request start, so a success is always timed against the most recent start.
     */
    private long mRequestStartTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fliigy_cashier);
        // The config must exist before the presenter's setUp. The listener is registered before
        // initView, which calls loadCashier, so request callbacks reach this activity from the
        // first load.
        initCashierConfig();
        mCashierPresenter = new ZenvelixCashierPresenter(this);
        mCashierPresenter.setUp(cashierConfig);
        mCashierPresenter.setResponseProcessListener(this);
        mCashierPresenter.updateApiSetting();
        initView();
    }

    /**
     * Copies every query parameter of the launching Uri. An exception keeps whatever was copied
     * before it, and payEntrance falls back to ZENVELIX_APP only when the Uri lacks it.
     */
    private void initCashierConfig() {
        // getQueryParameter returns only the first value of a repeated key, so duplicate
        // parameters keep their first value.
        final HashMap<String, String> mTaokeExtParams = new HashMap<String, String>();
        try {
            Uri uri = null;
            Intent intent = getIntent();
            if (intent != null) {
                uri = intent.getData();
            }
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                for (String key : queryParameterNames) {
                    mTaokeExtParams.put(key, uri.getQueryParameter(key));
                }
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
        if (!mTaokeExtParams.containsKey("payEntrance")) {
            mTaokeExtParams.put("payEntrance", "ZENVELIX_APP");
        }
        cashierConfig = new ZenvelixCashierConfig();
        cashierConfig.setExtParams(mTaokeExtParams);

        // Every outcome follows the same order: log, ZenvelixCpPay.h(), report the matching PayType,
        // then finish.
        PayCallback payCallback = new PayCallback() {
            @Override
            public void c(String s, PayResultInfo mic) {
                UniApi.c().d(TAG, "cashier onPaySuccess");
                ZenvelixCpPay.h();
                ZenvelixCpPay.o(ZenvelixCpPay.PayType.SUCCESS, mic);
                finish();
            }

            @Override
            public void d(String s, PayResultInfo mic) {
                UniApi.c().d(TAG, "cashier onPayFailure");
                UIHelper.C(StaticContext.c(), "支付失败，请在订单详情页继续支付", 0);
                // When mic is null the failure report goes out with an empty map.
                HashMap<String, String> params = new HashMap<>();
                if (mic != null) {
                    params.put("status", mic.resultStatus);
                    params.put("result", mic.resultString);
                    params.put("error", mic.memo);
                }
                ZenvelixCashierTrackUtils.reportPayFailure(params);
                ZenvelixCpPay.h();
                ZenvelixCpPay.o(ZenvelixCpPay.PayType.FAILURE, mic);
                finish();
            }

            @Override
            public void b(String s, PayResultInfo mic) {
                UniApi.c().d(TAG, "cashier onPayAbort");
                ZenvelixCpPay.h();
                ZenvelixCpPay.o(ZenvelixCpPay.PayType.ABORT, mic);
                finish();
            }

            @Override
            public void a(String s, PayResultInfo mic) {
                UniApi.c().d(TAG, "cashier onRedirect");
                ZenvelixCpPay.h();
                ZenvelixCpPay.o(ZenvelixCpPay.PayType.REDIRECT, mic);
                finish();
            }
        };
        cashierConfig.c(payCallback);
    }

    private void initView() {

        // Tapping the background is handled the same as the back key, as a cancel.
        findViewById(R.id.cashier_bg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageFinishResult();
            }
        });
        LinearLayout header = (LinearLayout) findViewById(R.id.cashier_head_layout);
        LinearLayout bottom = (LinearLayout) findViewById(R.id.cashier_bottom_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cashier_recycler_view);

        mCashierPresenter.initView(header, recyclerView, bottom);
        mCashierPresenter.setContainer((RelativeLayout) findViewById(R.id.cashier_error_view));
        mCashierPresenter.loadCashier();
    }

    @Override
    public String getPageSpmCnt() {
        return "181.27832214.0.0";
    }

    @Override
    public String getPageName() {
        return "Page_zenvelix_cashier";
    }

    @Override
    public void onStart(int dataRequestType) {
        // Only the time is kept; the request type is ignored.
        mRequestStartTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(int dataRequestType, MtopResponse mopResponse, Object o, IDMContext idmContext,
                          Map<String, ?> map) {
        // Every successful response is passed to the timeout report, whatever its type, with a
        // null API name when the response is null.
        String apiName = mopResponse != null ? mopResponse.getApi() : null;
        ZenvelixCashierTrackUtils.reportSubmitTimeout(apiName, mRequestStartTime);
        // A pending name of null never matches, because equals(null) is false, so responses do
        // nothing here until a request has been registered.
        if (apiName != null && apiName.equals(mAsyncRequestApiName)) {
            if (mAyncRequestSubscriber instanceof InstallmentSubItemSelectSubscriber) {
                // 更新contentOffset
                IDMComponent component = getComponent(mAsyncRequestComponentKey);
                if (component != null) {
                    ((InstallmentSubItemSelectSubscriber) mAyncRequestSubscriber)
                        .updateContentOffset(mAsyncExtraParams, component.getFields());
                }
            } else if (mAyncRequestSubscriber instanceof ZenvelixSubmitSubscriber) {
                try {
                    // If the cast fails, the exception is swallowed and submitOrder still runs
                    // with the suppression flag left as it was.
                    ZenvelixCashierStatusManager statusManager = (ZenvelixCashierStatusManager)mCashierPresenter.g();
                    statusManager.setSuppressed(false);
                }catch (Throwable e) {
                }
                ((ZenvelixSubmitSubscriber) mAyncRequestSubscriber).submitOrder();
            }
            // Clearing the pending request stops a later response for the same API from running
            // the follow-up again.
            setAyncRequestInfo(null, null, null, null);
        }
    }

    /**
     * Returns the first component whose key contains the stored key as a substring, in the data
     * context's iteration order. For example, the stored key "installment" matches
     * "installment_3". An empty or null key, no match, or any exception all give null.
     */
    private IDMComponent getComponent(String mAsyncRequestComponentKey) {
        if (TextUtils.isEmpty(mAsyncRequestComponentKey)) {
            return null;
        }
        IDMComponent component = null;
        try {
            Iterator<IDMComponent> iterator = mCashierPresenter.getDataManager().getDataContext().getComponents()
                    .iterator();
            while (iterator.hasNext()) {
                IDMComponent temp = iterator.next();
                if (temp.getKey().contains(mAsyncRequestComponentKey)) {
                    component = temp;
                    break;
                }
            }
        } catch (Exception e) {
            UniApi.c().e(TAG, e.getMessage());
        }
        return component;
    }

    @Override
    public void onError(int dataRequestType, MtopResponse mopResponse, Object o, boolean b, Map<String, ?> map) {
        if (mCashierPresenter != null) {
            mCashierPresenter.trackRequestError(dataRequestType, mopResponse);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // The back key is consumed, so the default back handling never runs and the page always
        // exits through pageFinishResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageFinishResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void pageFinishResult() {
        UniApi.c().d(TAG, "cashier page finish");
        // The result values are fixed, so every cancel exit reports the same info under
        // PayType.ABORT.
        PayResultInfo mic = new PayResultInfo("6001", "CANCEL", "CANCEL", null);
        ZenvelixCpPay.h();
        ZenvelixCpPay.o(ZenvelixCpPay.PayType.ABORT, mic);
        finish();
    }

    /**
     * All four fields are replaced together, so passing nulls clears the pending request and only
     * one request can be pending at a time.
     */
    public void setAyncRequestInfo(String api, Object[] extraParams, ISubscriber tradeEventSubscriber, String componentKey) {
        mAsyncRequestApiName = api;
        mAsyncExtraParams = extraParams;
        mAyncRequestSubscriber = tradeEventSubscriber;
        mAsyncRequestComponentKey = componentKey;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against results arriving before onCreate has created the presenter.
        if (mCashierPresenter != null) {
            mCashierPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
