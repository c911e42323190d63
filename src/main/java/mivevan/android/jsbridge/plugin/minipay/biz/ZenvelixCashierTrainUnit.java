/*
 * Fetches the payment link for a train order before the cashier opens, and reports it to a
 * ResultHandler as a ZenvelixCashierInterceptorResultModel. The constructor copies the order id,
 * instance id, direct flag and page tracking values out of the params and picks the pay type.
 * processCashierBizAction then checks them and asks for the link either through a FusionMessage to
 * an existing instance (direct) or through an MTop request. Both paths show a loading dialog that
 * every callback dismisses first. A non-empty dialog in the reply opens a risk page through
 * handleOpenTrainRisk and counts as a failure; a guarantee pay type succeeds with an empty URL.
 */
package mivevan.android.jsbridge.plugin.minipay.biz;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.jsbridge.plugin.minipay.ZenvelixCashierBaseBizUnit;
import mivevan.android.jsbridge.plugin.minipay.ZenvelixCashierInterceptorResultModel;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 火车票轮渡收银台策略统一Unit
 */
public class ZenvelixCashierTrainUnit extends ZenvelixCashierBaseBizUnit {
    /**
     * Built from the activity passed in, which may be null; used only to show and dismiss the
     * loading dialog.
     */
    @Nullable
    final UIHelper uiHelper;

    @Nullable
    private final String orderId;
    @Nullable
    private final String payType;
    @Nullable
    private final String instanceId;
    /**
     * Read with getBooleanValue, so a missing direct key selects the MTop path.
     */
    private final boolean direct;

    /**
     * The three tracking values are only forwarded to the risk page and may be null.
     */
    @Nullable
    private final String spmA;
    @Nullable
    private final String spmB;
    @Nullable
    private final String pageName;

    public ZenvelixCashierTrainUnit(@NonNull String unitId,
                                  @NonNull String defaultPayType,
                                  @NonNull JSONObject params,
                                  @Nullable Activity activity) {
        super(unitId, defaultPayType, params);
        this.uiHelper = new UIHelper(activity);
        this.direct = params.getBooleanValue("direct");
        this.instanceId = params.getString("instanceId");
        this.orderId = params.getString("orderId");
        // CALL_ALIPAY_SDK uses the unit id itself as the pay type; any other unit id,
        // ZENVELIX_CASHIER included, uses defaultPayType.
        if (unitId.equals("CALL_ALIPAY_SDK")) {
            this.payType = unitId;
        } else if (unitId.equals("ZENVELIX_CASHIER")) {
            this.payType = defaultPayType;
        } else {
            this.payType = defaultPayType;
        }
        this.spmA = params.getString("spmA");
        this.spmB = params.getString("spmB");
        this.pageName = params.getString("pageName");
    }

    @Override
    public boolean isInvalidateExtra() {
        // Checks only orderId and payType; instanceId, which the direct path also needs, is
        // checked later in processCashierBizAction.
        return TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payType);
    }

    @Override
    public void processCashierBizAction(@NonNull ResultHandler handler) {
        // Each branch calls handler.handleResult once, either at once for a failed check or from
        // whichever callback the request ends in.
        if (direct) {
            if (TextUtils.isEmpty(orderId)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "orderId 异常"));
            } else if (TextUtils.isEmpty(payType)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "payType 异常"));
            } else if (TextUtils.isEmpty(instanceId)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "无 端直连 实例ID"));
            } else {
                uiHelper.showLoadingDialog();
                JSONObject params = new JSONObject();
                params.put("orderId", orderId);
                params.put("originalPayType", payType);
                // Instead of a network request, this asks the instance named by instanceId to run
                // its getOutPayUrl method asynchronously, with the order id and original pay type
                // sent as a JSON string.
                FusionMessage fusionMessage = new FusionMessage("zapdos", "call_method");
                fusionMessage.setParam("instanceId", instanceId);
                fusionMessage.setParam("method", "getOutPayUrl");
                fusionMessage.setParam("params", params.toJSONString());
                fusionMessage.setParam("isAsync", true);
                fusionMessage.setContext(StaticContext.getContext());
                fusionMessage.setFusionCallBack(new FusionCallBack() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissDialog();
                        handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        uiHelper.dismissDialog();
                        handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        uiHelper.dismissDialog();
                        Object obj = fusionMessage.getResponseData();
                        // The reply must be a JSON string whose result field is itself a JSON
                        // string, so it is parsed twice; for example
                        // {"result":"{\"isSuccess\":true,\"data\":{...}}"}.
                        if (!(obj instanceof String)) {
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = JSON.parseObject((String) obj);
                        } catch (Throwable ignored) {
                            jsonObject = new JSONObject();
                        }
                        JSONObject resultJson;
                        // A parse error at either level becomes an empty object, and a missing
                        // result also ends as an empty object, so any malformed reply falls
                        // through to the isSuccess check below and fails there.
                        String result = jsonObject == null ? null : jsonObject.getString("result");
                        try {
                            resultJson = JSON.parseObject(result);
                        } catch (Throwable ignored) {
                            resultJson = new JSONObject();
                        }
                        if (resultJson == null) {
                            resultJson = new JSONObject();
                        }
                        // getBooleanValue reads a missing isSuccess as false; the server's
                        // message, when present, is shown as a toast, while the handler gets the
                        // fixed failure text in either case.
                        if (!resultJson.getBooleanValue("isSuccess")) {
                            String errMsg = resultJson.getString("message");
                            UIHelper.showToast(StaticContext.getContext(), TextUtils.isEmpty(errMsg) ? "获取支付链接失败" : errMsg, Toast.LENGTH_LONG);
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                            return;
                        }
                        JSONObject dataJSON;
                        // A data value that fastjson cannot read as an object becomes an empty
                        // object here. That object passes the null check below and yields a
                        // success with null payUrl and payType.
                        try {
                            dataJSON = resultJson.getJSONObject("data");
                        } catch (Throwable ignored) {
                            dataJSON = new JSONObject();
                        }
                        if (dataJSON == null) {
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                            return;
                        }
                        JSONObject dialog;
                        try {
                            dialog = dataJSON.getJSONObject("dialog");
                        } catch (Throwable ignored) {
                            dialog = new JSONObject();
                        }
                        // A non-empty dialog takes precedence over payUrl: the risk page opens,
                        // and the handler gets a failure whose message ends in _处理风控, distinct
                        // from the plain fetch failure.
                        if (dialog != null && !dialog.isEmpty()) {
                            handleOpenTrainRisk(dialog);
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败_处理风控"));
                            return;
                        }
                        String cashierUrl = dataJSON.getString("payUrl");
                        // This local payType comes from the reply and shadows the field. For
                        // example, payType guarantee with payUrl u gives a model of (true, "",
                        // null, "guarantee", null, null), while any other type keeps u.
                        String payType = dataJSON.getString("payType");

                        //担保交易不使用支付链接
                        ZenvelixCashierInterceptorResultModel model  = new ZenvelixCashierInterceptorResultModel(true, "guarantee".equals(payType) ? "" : cashierUrl, null, payType, null, null);
                        handler.handleResult(true, model);
                    }
                });
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(fusionMessage);
            }
        } else {
            // The MTop path sends the same order id and pay type as a typed request and needs no
            // instance id.
            if (TextUtils.isEmpty(orderId)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "orderId 异常"));
            } else if (TextUtils.isEmpty(payType)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "payType 异常"));
            } else if (TextUtils.isEmpty(payType)) {
                handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "payType 异常"));
            } else {
                //新建一个请求，
                uiHelper.showLoadingDialog();
                GetOutPayUrlRequest request = new GetOutPayUrlRequest();
                request.orderId = orderId;
                request.originalPayType = payType;
                // Built with GetOutPayUrlResponse.class, which is why onFinish below can cast the
                // response data to that type.
                FusionMessage netTaskMessage = new MTopNetTaskMessage<>(request, GetOutPayUrlResponse.class);
                netTaskMessage.setFusionCallBack(new FusionCallBack() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissDialog();
                        handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        uiHelper.dismissDialog();
                        // Unlike the direct path, a failure here shows the request's error
                        // description as a toast, falling back to the fixed text when it is empty.
                        String errMsg = TextUtils.isEmpty(fusionMessage.getErrorDesp()) ? "获取支付链接失败" : fusionMessage.getErrorDesp();
                        UIHelper.showToast(StaticContext.getContext(), errMsg, Toast.LENGTH_LONG);
                        handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        uiHelper.dismissDialog();
                        GetOutPayUrlResponse response = (GetOutPayUrlResponse) fusionMessage.getResponseData();
                        // A missing response or missing data fails; after that, the checks match
                        // the direct path, with the dialog checked first and then the guarantee
                        // rule.
                        if (response == null || response.data == null) {
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败"));
                            return;
                        }
                        JSONObject dialog = response.data.dialog;
                        if (dialog != null && !dialog.isEmpty()) {
                            handleOpenTrainRisk(dialog);
                            handler.handleResult(false, new ZenvelixCashierInterceptorResultModel(false, null, null, null, null, "获取支付链接失败_处理风控"));
                            return;
                        }
                        String cashierUrl = response.data.payUrl;
                        String payType = response.data.payType;
                        //担保交易不使用支付链接
                        ZenvelixCashierInterceptorResultModel model  = new ZenvelixCashierInterceptorResultModel(true, "guarantee".equals(payType) ? "" : cashierUrl, null, payType, null, null);
                        handler.handleResult(true, model);
                    }
                });
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(netTaskMessage);
            }
        }
    }

    /**
     * Opens the risk page in a Flutter view with a fade animation, using the context from
     * StaticContext rather than the activity. The dialog JSON is passed as a string and the
     * tracking values as they are, null included.
     */
    private void handleOpenTrainRisk(JSONObject dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("_fli_background_transparent", true);
        bundle.putString("dialog", dialog.toJSONString());
        bundle.putBoolean("un_flutter", true);
        bundle.putString("flutter_path", "/ftrainbuy/pay_risk_dialog");
        bundle.putString("_train_spmA", spmA);
        bundle.putString("_train_spmB", spmB);
        bundle.putString("_train_pageName", pageName);
        UniApi.getNavigator().openPageWithAnim(StaticContext.getContext(), "page://flutter_view/ftrainbuy/pay_risk_dialog", bundle, Anim.fade);
    }

    /**
     * Request body for the MTop path; orderId and originalPayType carry the same values that the
     * direct path puts in its params JSON.
     */
    private static class GetOutPayUrlRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.train.getoutpayurl";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;
        @Nullable
        public String orderId;
        @Nullable
        public String originalPayType;
    }

    /**
     * getData returns the typed data field, which stays null when the reply carries none, a case
     * that onFinish treats as a failure.
     */
    public static class GetOutPayUrlResponse extends BaseOutDo {
        @Override
        public Object getData() {
            return this.data;
        }

        public void setData(@Nullable GetOutPayUrlData data) {
            this.data = data;
        }

        @Nullable
        GetOutPayUrlData data;
    }

    /**
     * Holds the same three values that the direct path reads from the data object by hand.
     */
    public static class GetOutPayUrlData {
        @Nullable
        public String payType;
        @Nullable
        public String payUrl;
        @Nullable
        public JSONObject dialog;
    }
}
