/*
 * Handles the success event of a vacation order submission by reading the server's response data
 * and starting payment. Depending on that data, it either shows a pay-tips dialog and polls the
 * order status on a timer, opens a cashier payment, opens a next page, or pays through MiniPay.
 * Every payment listener records the outcome and then opens the success or failure page kept in
 * fields, or the order list when that field is empty. The activity, result URLs, cashier type,
 * dialog and handler are shared state set by the event handler and by the status query. Each
 * method and callback first asks InstrumentAPI whether a hook is registered under its key and, if
 * so, passes the call and its arguments to that hook instead of running its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.trip.dialog.ZenvelixBuyVacationInfoConfirmDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationBuyButton;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationPayResponseData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationPayTipsVO;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.ZenvelixBuyTripPayNet;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.tmall.wireless.tangram.util.LogUtils;

import app.util.IntBundleFactory;
import app.util.StringBundleFactory;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.minipay.ZenvelixCpPay;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class VacationOrderSuccessSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Hook read at the start of each method; when InstrumentAPI.support accepts the key, the call
     * goes to surgeon$dispatch with this and the arguments packed in an Object array.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * A non-empty value selects the cashier path over MiniPay; it is set from the submit response
     * in a() and overwritten by the status query.
     */
    String cashierType;
    /**
     * Taken from the presenter in a(); the pay and page-opening methods return without doing
     * anything while it is null.
     */
    private Activity activity;
    /**
     * Read when a payment listener fires, not when payment starts, so a value written later by the
     * status query is the one used; an empty value makes openResultPage fall back to the order
     * list.
     */
    String failureUrl;
    /**
     * Kept so that dismissDialog can close it and showPayTipsDialog can avoid replacing one that
     * is still showing.
     */
    private ZenvelixBuyVacationInfoConfirmDialog confirmDialog;
    /**
     * Stays null until scheduleRetry creates it on the main looper; one handler is then reused for
     * every later retry.
     */
    private Handler handler;
    /**
     * Page opened after a successful payment; it follows the same read-at-callback rule as
     * failureUrl.
     */
    String successUrl;

    /**
     * Gives null for a null list, a negative index or an index past the end. For example, a
     * one-button list with i = 1 returns null, which showAlert treats as a missing second button.
     */
    private <T> T getItemAt(List<T> list, int i) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            return (T) ipChange.surgeon$dispatch("6", new Object[]{this, list, Integer.valueOf(i)});
        }
        // The bounds are checked before get, so no IndexOutOfBoundsException can reach the caller.
        return (list == null || i < 0 || i >= list.size()) ? null : list.get(i);
    }

    /**
     * Returns "" when the key is absent or reading it throws. A null json object fails inside the
     * try, is logged through UniApi, and also gives "", so callers need only test for empty
     * strings.
     */
    private String getStringField(org.json.JSONObject json, String key) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "18")) {
            return (String) ipChange.surgeon$dispatch("18", new Object[]{this, json, key});
        }
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
        } catch (Throwable th) {
            UniApi.c().e("VacationOrderSuccessSubscriber", th);
        }
        return "";
    }

    /**
     * Entry point for the order success event. It first runs the base handling, then reads the
     * MtopResponse data object and picks one payment route. A missing event, presenter, response
     * or data object ends the call without doing anything.
     */
    @Override
    protected void a(TradeEvent tradeEvent) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.a(tradeEvent);
        if (tradeEvent == null || this.mPresenter == null) {
            return;
        }
        // Captured before any other step because the payment listeners and page openers later use
        // this field rather than the presenter.
        this.activity = this.mPresenter.getContext();
        try {
            // Recorded as a success under "1003" as soon as the event arrives, before the response
            // data is known to be usable.
            TrackTripUtil.trackResult(true, "", "", "1003");
            MtopResponse mtopResponse = (MtopResponse) tradeEvent.c();
            if (mtopResponse == null) {
                return;
            }
            org.json.JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
            if (dataJsonObject == null) {
                return;
            }
            // Pay tips take precedence over every other route. When present, none of the payment
            // fields are read, the tips dialog is prepared, and the first status query is posted
            // after 3000 ms with retry count 0 for this bizOrderId.
            ZenvelixVacationPayTipsVO payTipsVO = getPayTipsVO();
            if (payTipsVO != null) {
                showPayTipsDialog(this.mContext, payTipsVO);
                scheduleRetry(getStringField(dataJsonObject, "bizOrderId"), 0, 3000L);
                return;
            }
            String stringField = getStringField(dataJsonObject, "alipayOrderId");
            String stringField2 = getStringField(dataJsonObject, "nextUrl");
            // Stored on fields instead of locals because the asynchronous payment listeners read
            // them after this method returns.
            this.successUrl = getStringField(dataJsonObject, "backUrl");
            this.failureUrl = getStringField(dataJsonObject, "unSuccessUrl");
            this.cashierType = getStringField(dataJsonObject, "cashierType");
            String stringField3 = getStringField(dataJsonObject, "signStr");
            // Routes are checked in this order: a non-empty cashierType sends the whole data
            // object to the cashier. If that is empty, no alipayOrderId together with a nextUrl
            // opens that page. Anything else goes to MiniPay. For example, cashierType "" with
            // alipayOrderId "" and nextUrl "x" opens "x". With both ids empty and no nextUrl,
            // MiniPay is called with empty arguments.
            if (!TextUtils.isEmpty(this.cashierType)) {
                payWithCashier(dataJsonObject);
                return;
            } else if (TextUtils.isEmpty(stringField) && !TextUtils.isEmpty(stringField2)) {
                OpenPageHelper.openPage2(this.activity, null, stringField2);
                return;
            } else {
                payWithMiniPay(stringField, stringField3);
                return;
            }
        } catch (Throwable th) {
            LogUtils.a("VacationOrderSuccessSubscriber", th.getMessage());
            TrackTripUtil.trackResult(false, "", th.getMessage(), "1001");
        }
    }

    /**
     * Does nothing for a null button or an unknown type. "back" closes the page only when it is a
     * ZenvelixBuyNewActivity. "jump_for_back_refresh" opens its URL in a webview with request code
     * 10012, so the activity receives a result. An empty jumpUrl is ignored.
     */
    void onButtonClick(ZenvelixVacationBuyButton zenvelixVacationBuyButton) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "7")) {
            ipChange.surgeon$dispatch("7", new Object[]{this, zenvelixVacationBuyButton});
        } else if (zenvelixVacationBuyButton != null) {
            if (TextUtils.equals(zenvelixVacationBuyButton.type, "back")) {
                // Captured as a local so that hook "9" can take over the close step with that
                // exact activity.
                final Activity activity = this.activity;
                ISurgeon ipChange2 = $surgeonFlag;
                if (InstrumentAPI.support(ipChange2, "9")) {
                    ipChange2.surgeon$dispatch("9", new Object[]{this, activity});
                } else if (activity instanceof ZenvelixBuyNewActivity) {
                    ((ZenvelixBuyNewActivity) activity).finish();
                }
            } else if (TextUtils.equals(zenvelixVacationBuyButton.type, "jump_for_back_refresh") && !TextUtils.isEmpty(zenvelixVacationBuyButton.jumpUrl)) {
                Activity activity2 = this.activity;
                final String jumpUrl = zenvelixVacationBuyButton.jumpUrl;
                ISurgeon ipChange3 = $surgeonFlag;
                if (InstrumentAPI.support(ipChange3, "8")) {
                    ipChange3.surgeon$dispatch("8", new Object[]{this, activity2, jumpUrl});
                    return;
                }
                // The URL travels to the webview page under the "url" key.
                Bundle stringBundle = StringBundleFactory.stringBundle("url", jumpUrl);
                // Request code 10012 marks the result that comes back to the activity when the
                // opened page returns.
                UniApi.f().n(activity2, "page://act_webview", stringBundle, 10012);
            }
        }
    }

    /**
     * Uses one of two MiniPay entry points. A non-empty signStr goes to l together with a JSON
     * token payload built from the current session id, and otherwise m is called with the session
     * id and orderId. The listeners on both paths behave the same way: they record the result
     * under "1001" and open successUrl or failureUrl. Nothing happens while activity is null.
     */
    final void payWithMiniPay(String orderId, String signStr) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "11")) {
            ipChange.surgeon$dispatch("11", new Object[]{this, orderId, signStr});
        } else if (this.activity == null) {
        } else {
            if (!TextUtils.isEmpty(signStr)) {
                // Stays "" if building the JSON fails, and payment still starts with that empty
                // payload.
                String tokenPayload = "";
                try {
                    JSONObject jSONObject = new JSONObject();
                    // The session id is labelled as a "tbsid" token so the pay call can identify
                    // the user.
                    jSONObject.put("user_token", UniApi.d().getSid());
                    jSONObject.put("user_token_type", "tbsid");
                    tokenPayload = jSONObject.toString();
                } catch (Exception unused) {
                }
                MiniPay.g().l(this.activity, signStr, tokenPayload, new MiniPay.OnPayListener() {
                    @Override
                    public void onPayFailed(String returnCode, String resultStatus, String result) {
                        ISurgeon ipChange2 = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange2, "2")) {
                            ipChange2.surgeon$dispatch("2", new Object[]{this, returnCode, resultStatus, result});
                            return;
                        }
                        // The pay result is reported once to UniApi tracking and once to the trip
                        // tracker before the page changes.
                        UniApi.g().trackPayResult("trip", false);
                        TrackTripUtil.trackResult(false, returnCode, resultStatus, "1001");
                        VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                        // openResultPage finishes the current activity, so the buy page closes
                        // after every failure as well as after every success.
                        vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.failureUrl);
                    }

                    @Override
                    public void onPaySuccess(String resultStatus, String memo, String result) {
                        ISurgeon ipChange2 = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange2, "1")) {
                            ipChange2.surgeon$dispatch("1", new Object[]{this, resultStatus, memo, result});
                            return;
                        }
                        UniApi.g().trackPayResult("trip", true);
                        TrackTripUtil.trackResult(true, resultStatus, memo, "1001");
                        VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                        vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.successUrl);
                    }
                }, null);
            } else {
                // Without a sign string, the order id and session id are passed directly, with
                // null in the fourth position.
                MiniPay.g().m(this.activity, UniApi.d().getSid(), orderId, null, new MiniPay.OnPayListener() {
                    @Override
                    public void onPayFailed(String returnCode, String resultStatus, String result) {
                        ISurgeon ipChange2 = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange2, "2")) {
                            ipChange2.surgeon$dispatch("2", new Object[]{this, returnCode, resultStatus, result});
                            return;
                        }
                        UniApi.g().trackPayResult("trip", false);
                        TrackTripUtil.trackResult(false, returnCode, resultStatus, "1001");
                        VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                        vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.failureUrl);
                    }

                    @Override
                    public void onPaySuccess(String resultStatus, String memo, String result) {
                        ISurgeon ipChange2 = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange2, "1")) {
                            ipChange2.surgeon$dispatch("1", new Object[]{this, resultStatus, memo, result});
                            return;
                        }
                        UniApi.g().trackPayResult("trip", true);
                        TrackTripUtil.trackResult(true, resultStatus, memo, "1001");
                        VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                        vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.successUrl);
                    }
                }, null);
            }
        }
    }

    /**
     * Sends the response data to ZenvelixCpPay and opens successUrl or failureUrl from its
     * listener, as the MiniPay paths do. A null object does nothing. Callers pass either the raw
     * submit response from a() or the three-key object built by the status query.
     */
    final void payWithCashier(final org.json.JSONObject jSONObject) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "10")) {
            ipChange.surgeon$dispatch("10", new Object[]{this, jSONObject});
        } else if (jSONObject == null) {
        } else {
            // ZenvelixCpPay takes a fastjson object, so the org.json payload is reparsed from its
            // string form.
            JSONObject parseObject = JSON.parseObject(jSONObject.toString());
            // The cashier instance is fetched on each call, so no reference to it is kept between
            // payments.
            ZenvelixCpPay cpPay = ZenvelixCpPay.h();
            cpPay.l(this.activity, parseObject, new ZenvelixCpPay.OnPayListener() {
                @Override
                public void onPayFailed(String resultStatus, String memo, String result) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "2")) {
                        ipChange2.surgeon$dispatch("2", new Object[]{this, resultStatus, memo, result});
                        return;
                    }
                    UniApi.g().trackPayResult("trip", false);
                    // The cashier listener's first two arguments are tracked as code and message,
                    // as on the success path.
                    TrackTripUtil.trackResult(false, resultStatus, memo, "1001");
                    VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                    vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.failureUrl);
                }

                @Override
                public void onPaySuccess(String resultStatus, String memo, String result) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "1")) {
                        ipChange2.surgeon$dispatch("1", new Object[]{this, resultStatus, memo, result});
                        return;
                    }
                    UniApi.g().trackPayResult("trip", true);
                    TrackTripUtil.trackResult(true, resultStatus, memo, "1001");
                    VacationOrderSuccessSubscriber vacationOrderSuccessSubscriber = VacationOrderSuccessSubscriber.this;
                    vacationOrderSuccessSubscriber.openResultPage(vacationOrderSuccessSubscriber.successUrl);
                }
            });
        }
    }

    /**
     * Builds a non-cancelable confirm dialog filled with the tips, replacing the stored one only
     * when there is none or it is not showing. A null context does nothing. dismissDialog later
     * closes the dialog held in this field.
     */
    private void showPayTipsDialog(Context context, ZenvelixVacationPayTipsVO zenvelixVacationPayTipsVO) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "14")) {
            ipChange.surgeon$dispatch("14", new Object[]{this, context, zenvelixVacationPayTipsVO});
        } else if (context == null) {
        } else {
            ZenvelixBuyVacationInfoConfirmDialog zenvelixBuyVacationInfoConfirmDialog = this.confirmDialog;
            // A dialog that is still showing is kept as it is, so repeated calls do not stack
            // dialogs or refill them with new tips.
            if (zenvelixBuyVacationInfoConfirmDialog == null || !zenvelixBuyVacationInfoConfirmDialog.isShowing()) {
                this.confirmDialog = new ZenvelixBuyVacationInfoConfirmDialog(context);
                this.confirmDialog.setCancelable(false);
                this.confirmDialog.fillTripInfo(zenvelixVacationPayTipsVO);
            }
        }
    }

    // Opens the given result page, or the order list when no url is given, and closes the current page.
    void openResultPage(final String url) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "13")) {
            ipChange.surgeon$dispatch("13", new Object[]{this, url});
        } else if (this.activity == null) {
        } else {
            // A non-empty URL opens in the webview and the current activity is finished right
            // after it, so the back stack does not return to the buy page.
            if (!TextUtils.isEmpty(url)) {
                Bundle stringBundle = StringBundleFactory.stringBundle("url", url);
                OpenPageHelper.openPage2(this.activity, stringBundle, "page://act_webview");
                this.activity.finish();
                return;
            }
            // Hook "12" can take over the order-list fallback on its own, separately from hook
            // "13".
            ISurgeon ipChange2 = $surgeonFlag;
            if (InstrumentAPI.support(ipChange2, "12")) {
                ipChange2.surgeon$dispatch("12", new Object[]{this});
            } else if (this.activity == null) {
            } else {
                // pagePopFlag 1 goes with the order-list page request. As on the URL path, the
                // current activity is then finished.
                Bundle bundle = IntBundleFactory.intBundle("pagePopFlag", 1);
                OpenPageHelper.openPage2(this.activity, bundle, "page://order_list");
                this.activity.finish();
            }
        }
    }

    /**
     * tradeId is the order id, retryCount the retry count passed to the status query, delayMillis
     * the delay in milliseconds. The handler is created lazily on the main looper, so the query
     * and any UI it triggers start on the main thread.
     */
    final void scheduleRetry(final String tradeId, final int retryCount, long delayMillis) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, tradeId, Integer.valueOf(retryCount), Long.valueOf(delayMillis)});
            return;
        }
        // When hook "4" handles the creation step, no handler is created here; if the field is
        // still null, the check below skips posting and no query is scheduled.
        ISurgeon ipChange2 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange2, "4")) {
            ipChange2.surgeon$dispatch("4", new Object[]{this});
        } else if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        Handler handler = this.handler;
        if (handler != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ISurgeon ipChange3 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange3, "1")) {
                        ipChange3.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        VacationOrderSuccessSubscriber.this.queryPayStatus(tradeId, retryCount);
                    }
                }
            };
            // Each call posts exactly one delayed query. Polling continues only because
            // queryPayStatus calls this method again when the server asks for a retry.
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Walks PriceBarViewModel, then its component fields, then "extraMaps", then "payTipsVO". A
     * missing level at any step gives null, which a() reads as "no tips, pay now". Exceptions,
     * including a null presenter or view manager, are logged and also give null.
     */
    private ZenvelixVacationPayTipsVO getPayTipsVO() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "16")) {
            return (ZenvelixVacationPayTipsVO) ipChange.surgeon$dispatch("16", new Object[]{this});
        }
        try {
            PriceBarViewModel priceBarViewModel = this.mPresenter.getViewManager().getViewEngine().getService(PriceBarViewModel.class);
            if (priceBarViewModel != null && priceBarViewModel.component != null && priceBarViewModel.component.getFields() != null) {
                JSONObject extraMaps = priceBarViewModel.component.getFields().getJSONObject("extraMaps");
                if (extraMaps != null) {
                    JSONObject payTipsVO = extraMaps.getJSONObject("payTipsVO");
                    if (payTipsVO == null) {
                        return null;
                    }
                    // Field mapping onto ZenvelixVacationPayTipsVO is done by fastjson; a conversion
                    // error is caught below and returns null.
                    return payTipsVO.toJavaObject(ZenvelixVacationPayTipsVO.class);
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            LogUtils.a("VacationOrderSuccessSubscriber", e.getMessage());
            return null;
        }
    }

    /**
     * Asks the server for the order status and acts on the reply. A non-empty errMsgTitle closes
     * the dialog and shows the server's alert. A retry flag schedules another query with the
     * server's count and interval. Otherwise the dialog is closed and payment starts for the
     * returned trade ids.
     */
    void queryPayStatus(final String tradeId, final int retryCount) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this, tradeId, Integer.valueOf(retryCount)});
        } else {
            ZenvelixBuyTripPayNet.checkOrderStatus(tradeId, retryCount, new NetCallback() {
                @Override
                public void onFailure(FusionMessage fusionMessage) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "2")) {
                        ipChange2.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    // A failed request closes the tips dialog and ends polling; the error message
                    // read below does not change what happens.
                    VacationOrderSuccessSubscriber.this.dismissDialog();
                    if (TextUtils.isEmpty(fusionMessage.getErrorMsg())) {
                    }
                }

                @Override
                public void onSuccess(Object result, FusionMessage fusionMessage) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    boolean support = InstrumentAPI.support(ipChange2, "1");
                    int i2 = 0;
                    if (support) {
                        ipChange2.surgeon$dispatch("1", new Object[]{this, result, fusionMessage});
                        return;
                    }
                    ZenvelixVacationPayResponseData zenvelixVacationPayResponseData = (ZenvelixVacationPayResponseData) result;
                    // A null result returns without closing the dialog or scheduling another
                    // query, so polling stops with the dialog still open.
                    if (zenvelixVacationPayResponseData == null) {
                        return;
                    }
                    // An error title wins over the retry flag, so a reply that has both shows the
                    // alert and does not poll again.
                    if (!TextUtils.isEmpty(zenvelixVacationPayResponseData.errMsgTitle)) {
                        VacationOrderSuccessSubscriber.this.dismissDialog();
                        VacationOrderSuccessSubscriber.this.showAlert(zenvelixVacationPayResponseData.errMsgTitle, zenvelixVacationPayResponseData.buttons, zenvelixVacationPayResponseData.dialogCancelable);
                    } else if (zenvelixVacationPayResponseData.retry) {
                        // Keeps the original tradeId but takes the retry count and delay from the
                        // server. For example, retryCount 2 with nextRetryInterval 1500 posts the
                        // next query after 1.5 s.
                        VacationOrderSuccessSubscriber.this.scheduleRetry(tradeId, zenvelixVacationPayResponseData.retryCount, zenvelixVacationPayResponseData.nextRetryInterval);
                    } else {
                        VacationOrderSuccessSubscriber.this.dismissDialog();
                        List<String> list = zenvelixVacationPayResponseData.tradeIds;
                        // A null or empty id list stops here after the dialog is closed, so no
                        // payment starts.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Joins the ids with commas and no spaces, so ["a", "b", "c"] becomes
                        // "a,b,c"; this string is used as the order id on both payment paths.
                        StringBuilder sb = new StringBuilder();
                        while (i2 < zenvelixVacationPayResponseData.tradeIds.size()) {
                            if (i2 != 0) {
                                sb.append(",");
                            }
                            sb.append(zenvelixVacationPayResponseData.tradeIds.get(i2));
                            i2++;
                        }
                        String sb2 = sb.toString();
                        // These fields replace the values set in a(), so the listeners of the
                        // payment started below open the URLs from this reply.
                        VacationOrderSuccessSubscriber.this.successUrl = zenvelixVacationPayResponseData.payReturnUrl;
                        VacationOrderSuccessSubscriber.this.failureUrl = zenvelixVacationPayResponseData.payFailedUrl;
                        VacationOrderSuccessSubscriber.this.cashierType = zenvelixVacationPayResponseData.cashierType;
                        String signStr = zenvelixVacationPayResponseData.signStr;
                        // The route choice matches a(): an empty cashierType goes to MiniPay with
                        // the joined ids as order id, along with the server's signStr.
                        if (TextUtils.isEmpty(VacationOrderSuccessSubscriber.this.cashierType)) {
                            VacationOrderSuccessSubscriber.this.payWithMiniPay(sb2, signStr);
                            return;
                        }
                        // Uses the same keys that a() reads from the submit response. If a put
                        // fails, the error is logged and the partly filled object is still passed
                        // on.
                        org.json.JSONObject jSONObject = new org.json.JSONObject();
                        try {
                            jSONObject.put("alipayOrderId", sb2);
                            jSONObject.put("cashierType", VacationOrderSuccessSubscriber.this.cashierType);
                            jSONObject.put("signStr", signStr);
                        } catch (JSONException e) {
                            UniApi.c().e("VacationOrderSuccessSubscriber", e);
                        }
                        VacationOrderSuccessSubscriber.this.payWithCashier(jSONObject);
                    }
                }
            });
        }
    }

    /**
     * Closes the stored tips dialog if there is one. Both hook keys "17" and "15" are checked in
     * turn before the body runs. A null dialog is skipped, and an exception thrown by dismiss is
     * logged and not rethrown.
     */
    void dismissDialog() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "17")) {
            ipChange.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        ISurgeon ipChange2 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange2, "15")) {
            ipChange2.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        try {
            ZenvelixBuyVacationInfoConfirmDialog zenvelixBuyVacationInfoConfirmDialog = this.confirmDialog;
            if (zenvelixBuyVacationInfoConfirmDialog == null) {
                return;
            }
            zenvelixBuyVacationInfoConfirmDialog.dismiss();
        } catch (Exception e) {
            LogUtils.a("VacationOrderSuccessSubscriber", e.getMessage());
        }
    }

    /**
     * Builds a two-button alert from the first two server buttons; a missing button gives null
     * text and a null click target, which onButtonClick ignores. The second button's text and
     * handler are passed before the first's. Nothing is shown unless mContext is a
     * ZenvelixBuyNewActivity.
     */
    void showAlert(String title, List<ZenvelixVacationBuyButton> list, boolean cancelable) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "5")) {
            ipChange.surgeon$dispatch("5", new Object[]{this, title, list, Boolean.valueOf(cancelable)});
        } else if (this.mContext instanceof ZenvelixBuyNewActivity) {
            // A list with only one button leaves the second one null, so its dialog button gets
            // null text and a click on it does nothing.
            final ZenvelixVacationBuyButton zenvelixVacationBuyButton = getItemAt(list, 0);
            final ZenvelixVacationBuyButton zenvelixVacationBuyButton2 = getItemAt(list, 1);
            String firstButtonText = zenvelixVacationBuyButton != null ? zenvelixVacationBuyButton.text : null;
            String secondButtonText = zenvelixVacationBuyButton2 != null ? zenvelixVacationBuyButton2.text : null;
            ((ZenvelixBuyNewActivity) this.mContext).alert(title, null, secondButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "1")) {
                        ipChange2.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                        return;
                    }
                    // The listener passed in the first position triggers the second server button,
                    // which matches the swapped order described above.
                    VacationOrderSuccessSubscriber.this.onButtonClick(zenvelixVacationBuyButton2);
                }
            }, firstButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "1")) {
                        ipChange2.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                        return;
                    }
                    VacationOrderSuccessSubscriber.this.onButtonClick(zenvelixVacationBuyButton);
                }
            }, Boolean.valueOf(cancelable));
        }
    }
}
