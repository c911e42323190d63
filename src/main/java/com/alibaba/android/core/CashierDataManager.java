/*
 * Drives the cashier's three network calls: building the order, adjusting it when a component
 * triggers linkage, and creating it, after which payment is launched. Each send first notifies the
 * optional ResponseProcessListener through onStart (0 for build, 1 for adjust, 2 for create), then
 * forwards onSuccess or onError to it. The configuration comes from the presenter in
 * initRequester. The PayRequest parsed from the create response is kept so that handlePayResult
 * can later map the returned Intent onto the pay callback.
 */
package com.alibaba.android.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.pay.ICashierAlarmMonitor;
import com.alibaba.android.pay.PayRequest;
import com.alibaba.android.pay.PayResultInfo;
import com.alibaba.android.pay.PayTask;
import com.alibaba.android.request.DataSetting;
import com.alibaba.android.request.bizRequest.AdjustOrderRequester;
import com.alibaba.android.request.bizRequest.BuildOrderRequester;
import com.alibaba.android.request.bizRequest.CreateOrderRequester;
import com.alibaba.android.request.bizRequest.MockBuildOrderRequester;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class CashierDataManager extends BaseDataManager {
    /**
     * Read from the presenter in initRequester, so the presenter must have assigned its config
     * before the requesters are built.
     */
    private CashierConfig config;
    private Activity activity;
    /**
     * Created in initRequester. The presenter's updateApiSetting reads this field directly and
     * skips its update while the field is still null.
     */
    protected DataSetting dataSetting;
    private ResponseProcessListener responseListener;
    /**
     * Set only by a create-order response that carries a result. It stays null until then, and
     * while it is null handlePayResult ignores every result.
     */
    private PayRequest payRequest;

    public CashierDataManager(Activity activity, CashierPresenter presenter) {
        super(presenter);
        this.activity = activity;
        setDataContext(new DMContext(false));
    }

    @Override
    protected void initRequester() {
        // Each requester receives a different entry from the api setting of the same DataSetting.
        config = ((CashierPresenter) mPresenter).getConfig();

        dataSetting = new DataSetting();
        // no mock source is ever set, so the regular build requester is always used
        if (TextUtils.isEmpty(null)) {
            mBuildRequester = new BuildOrderRequester(
                this,
                mContext,
                dataSetting.getApiSetting().b());
        } else {
            mBuildRequester = new MockBuildOrderRequester(
                this,
                mContext,
                dataSetting.getApiSetting().b(),
                null
            );
        }
        mAdjustRequester = new AdjustOrderRequester(
            this,
            mContext,
            dataSetting.getApiSetting().a()
        );
        mCreateRequester = new CreateOrderRequester(
            this,
            mContext,
            dataSetting.getApiSetting().c()
        );
    }

    /**
     * In both outcomes the caller's callback runs before the listener, so listener code sees state
     * after the caller's handling.
     */
    public void sendBuildOrderRequest(final AbsRequestCallback callback) {
        if (responseListener != null) {
            responseListener.onStart(0);
        }
        mBuildRequester.sendRequest(
            new AbsRequestCallback() {
                @Override
                public void onError(final int index, final MtopResponse mtopResponse, final Object baseOutDo,
                                    final boolean isUltronData, final Map<String, ?> paramMap) {
                    callback.onError(index, mtopResponse, baseOutDo, isUltronData, paramMap);
                    if (responseListener != null) {
                        responseListener.onError(index, mtopResponse, baseOutDo, isUltronData, paramMap);
                    }
                }

                @Override
                public void onSuccess(final int index, final MtopResponse mtopResponse, final Object baseOutDo,
                                      final IDMContext dmContext, final Map<String, ?> paramMap) {
                    callback.onSuccess(index, mtopResponse, baseOutDo, dmContext, paramMap);
                    if (responseListener != null) {
                        responseListener.onSuccess(index, mtopResponse, baseOutDo, dmContext, paramMap);
                    }
                }
            },
            mDataContext, null);
    }

    /**
     * Returns silently if the Intent, its extras or the configured pay callback is missing.
     * pay_result is compared without regard to case: "SUCCESS" goes to onPaySuccess with the
     * success return URL, "fail" goes to onPayFail with the fail URL, and "cancel" goes to
     * onPayCancel with the unknown-result URL. Any other value, or an empty one, produces no
     * callback.
     */
    public void handlePayResult(Intent requestData) {
        if (requestData == null || config.payCallback == null || requestData.getExtras() == null) {
            return;
        }

        String payResult = requestData.getExtras().getString("pay_result");

        String resultData = requestData.getExtras().getString("result_data");

        if (!TextUtils.isEmpty(payResult) && payRequest != null) {
            if (payResult.equalsIgnoreCase("success")) {
                config.payCallback.onPaySuccess(payRequest.getSuccessReturnUrl(), new PayResultInfo(payResult, resultData, payRequest));
            } else if (payResult.equalsIgnoreCase("fail")) {
                config.payCallback.onPayFail(payRequest.getFailReturnUrl(), new PayResultInfo(payResult, resultData, payRequest));
            } else if (payResult.equalsIgnoreCase("cancel")) {
                config.payCallback.onPayCancel(payRequest.getUnknownReturnUrl(), new PayResultInfo(payResult, resultData, payRequest));
            }
        }

    }

    /**
     * Observer for all three request kinds. The whichRequest value in onStart is 0 for build, 1
     * for adjust and 2 for create; index arguments are passed through unchanged from the
     * requester.
     */
    public static interface ResponseProcessListener {
        void onStart(int whichRequest);

        void onSuccess(int index, MtopResponse mtopResponse, Object baseOutDo,
                       IDMContext dmContext, Map<String, ?> paramMap);

        void onError(int index, MtopResponse mtopResponse, Object baseOutDo,
                     boolean isUltronData, Map<String, ?> paramMap);
    }

    public CashierDataManager setResponseListener(ResponseProcessListener responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    /**
     * Loading id 3 marks the create call and is hidden at the start of both callbacks. Every
     * failure here is reported through notifyPayResult, which calls onPayFail with an empty return
     * URL.
     */
    public void sendCreateOrderRequest() {
        ((CashierPresenter) mPresenter).getStatusManager().showLoading(3);
        if (responseListener != null) {
            responseListener.onStart(2);
        }
        mCreateRequester.sendRequest(
            new AbsRequestCallback() {
                @Override
                public void onError(final int index, final MtopResponse mtopResponse, final Object baseOutDo,
                                    final boolean isUltronData, final Map<String, ?> paramMap) {
                    ((CashierPresenter) mPresenter).getStatusManager().hideLoading(3);
                    // A null response still triggers the failure callback, with a null code and
                    // message.
                    notifyPayResult(mtopResponse != null ? mtopResponse.getRetCode() : null,
                        mtopResponse != null ? mtopResponse.getRetMsg() : null, null);
                    if (responseListener != null) {
                        responseListener.onError(index, mtopResponse, baseOutDo, isUltronData, paramMap);
                    }

                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse1, Object o, IDMContext idmContext,
                                      Map<String, ?> map) {
                    ((CashierPresenter) mPresenter).getStatusManager().hideLoading(3);
                    // The body is parsed as JSON, and its "data" object decides which of the three
                    // outcomes below is taken.
                    JSONObject jsonObject = JSON.parseObject(new String(mtopResponse1.getBytedata())).getJSONObject("data");

                    // With "result", the object becomes the new payRequest. A succeeded request
                    // starts a PayTask on the activity with the order id and the same pay
                    // callback. Otherwise its error code and message are reported as a failure.
                    if (jsonObject.containsKey("result")) {
                        JSONObject resultData = jsonObject.getJSONObject("result");
                        payRequest = JSON.toJavaObject(resultData, PayRequest.class);
                        if (payRequest.isSucceeded()) {
                            PayTask task = new PayTask();
                            task.setOrderId(config.orderId);
                            task.setExtraInfo(null);
                            task.setAlarmMonitor((ICashierAlarmMonitor) MonitorFactory.getMonitor("rear_cashier"));
                            task.setSourceInfo(null);
                            task.setChannelInfo(null);
                            task.pay(activity, payRequest, config.payCallback, null);
                        } else {
                            notifyPayResult(payRequest.getErrorCode(), payRequest.getErrorMessage(), payRequest);
                        }
                    } else {
                        // Without "result", responseCode and responseMessage are reported together
                        // with whatever payRequest already holds from an earlier create call,
                        // which may be null.
                        String code = jsonObject.getString("responseCode");
                        String message = jsonObject.getString("responseMessage");
                        notifyPayResult(code, message, payRequest);
                    }

                    // Reached in every branch, so the listener sees success even when the payment
                    // was reported as failed.
                    if (responseListener != null) {
                        responseListener.onSuccess(i, mtopResponse1, o, idmContext, map);
                    }
                }
            },
            mDataContext, null);
    }

    /**
     * Every failure path in this class ends here. config.payCallback must be set, because it is
     * called without a null check.
     */
    protected void notifyPayResult(String code, String message, PayRequest request) {
        config.payCallback.onPayFail("", new PayResultInfo(code, message, request));
    }

    @Override
    public void sendRespondRequest(IDMComponent trigger, TradeEvent tradeEvent, boolean isDowngradeRequest,
                                   final AbsRequestCallback callback,
                                   Object params) {
        // The requester is cast to AdjustOrderRequester and given the triggering component before
        // sending. Loading id 2 marks this call.
        AdjustOrderRequester adjustOrderRequester = (AdjustOrderRequester) getAdjustRequester();
        adjustOrderRequester.setTrigger(trigger);
        ((CashierPresenter) mPresenter).getStatusManager().showLoading(2);
        if (responseListener != null) {
            responseListener.onStart(1);
        }
        adjustOrderRequester.sendRequest(
            new AbsRequestCallback() {
                @Override
                public void onError(int i, MtopResponse mtopResponse, Object baseOutDO, boolean isUltronData,
                                    Map<String, ?> nativeCache) {

                    // A null response ends handling here, so none of the steps below run for it.
                    if (mtopResponse == null) {
                        return;
                    }
                    if (tradeEvent != null) {
                        tradeEvent.h();
                    }

                    String retCode = mtopResponse.getRetCode();
                    String retMsg = mtopResponse.getRetMsg();
                    ((CashierPresenter) mPresenter).getStatusManager().hideLoading(2);
                    ((CashierPresenter) mPresenter).getStatusManager().showError(2, mtopResponse);
                    if (responseListener != null) {
                        responseListener.onError(i, mtopResponse, baseOutDO, isUltronData, nativeCache);
                    }

                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, Object baseOutDO, IDMContext dmContext,
                                      Map<String, ?> nativeCache) {
                    ((CashierPresenter) mPresenter).getStatusManager().hideLoading(2);
                    // An empty body shows the empty state for id 2 and logs a trace, skipping both
                    // the rebuild and the listener. Otherwise the presenter rebuilds from
                    // mDataSource before the listener is called.
                    byte[] data = mtopResponse.getBytedata();
                    if (data == null || data.length == 0) {
                        ((CashierPresenter) mPresenter).getStatusManager().showEmpty(2, mtopResponse);
                        UnifyLog.trace(((CashierPresenter) mPresenter).getModuleName(), "RateDataManager", "respondToLinkage onSuccess data empty");
                        return;
                    }
                    ((CashierPresenter) mPresenter).rebuild(mDataSource);

                    if (responseListener != null) {
                        responseListener.onSuccess(i, mtopResponse, baseOutDO, dmContext, nativeCache);
                    }
                }
            },
            mDataContext, null);
    }

    /** The short name the callers use for {@link #sendCreateOrderRequest()}. */
    public void r() {
        sendCreateOrderRequest();
    }
}
