/*
 * Starts payment, contract-signing, channel-selection and account-authorization flows through the
 * Alipay SDK's PayTask and OpenAuthTask for a caller holding an Activity, and reports each outcome
 * back through OnPayListener. The pay entry points build or take an order-info string and
 * substitute a default callback URL when none is given. They then funnel into doPay, which wraps
 * the caller's listener in one of two adapters along with a tag naming the flow. Each adapter
 * forwards the SDK result to the caller and then records a success or failure alarm through
 * AppMonitor. verifyIdentity runs off the calling thread, reading environment data and sending it
 * as an MTOP request over FusionBus.
 */
package mivevan.android.minipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alipay.android.app.helper.ChannelHelper;
import com.alipay.android.app.pay.PayTask;
import com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine;
import com.alipay.sdk.auth.OpenAuthTask;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.util.QuadConcat;
import app.util.StringBuilderFactory2;
import app.util.DebugLogWithLogger;

public class MiniPay {

    /**
     * Package-private, so code outside this package reaches the object only through getInstance or
     * g.
     */
    MiniPay() {
    }

    /**
     * Records a success alarm under a fixed module and monitor point; both listener adapters call
     * it after the caller has been notified.
     */
    static void reportPaySuccess() {
        AppMonitor.Alarm.commitSuccess("Zenvelix_Android_Minipay", "minipay");
    }

    /**
     * Returns at once on a null context. spmCnt is read only when the context implements
     * TrackParams; pageUrl is not assigned here, so buildTrackJson leaves it out.
     */
    static void reportPayFailure(Context context, String resultStatus, String memo, String result) {
        String spmCnt = null;
        String pageUrl = null;
        if (null == context) {
            return;
        }
        try {
            if (context instanceof TrackParams) {
                spmCnt = ((TrackParams) context).getPageSpmCnt();
            }

            // Status "6001" produces no failure alarm at all; every other status, including null,
            // is committed with the status and the raw result.
            if (!TextUtils.equals("6001", resultStatus)) {
                AppMonitor.Alarm.commitFail("Zenvelix_Android_Minipay", "minipay",
                        buildTrackJson(spmCnt, pageUrl, memo, result),
                        resultStatus, result);
            }
        } catch (Throwable throwable) {
            // Any tracking error is logged and swallowed here, so it cannot propagate into the SDK
            // callback that invoked the adapter.
            UniApi.getLogger().e("minipay", throwable);
        }
    }

    /**
     * Builds a flat JSON object holding only the non-empty fields; for example spmCnt "a.b", memo
     * "" and result "x" give an object with just spm-cnt and result.
     */
    private static String buildTrackJson(String spmCnt, String pageUrl, String memo, String result) {
        Map<String, String> map = new HashMap<String, String>(4);
        if (!TextUtils.isEmpty(spmCnt)) {
            map.put("spm-cnt", spmCnt);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            map.put("pageUrl", pageUrl);
        }
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result);
        }
        return (JSON.toJSONString(map));
    }

    /**
     * Returns null when the SDK call throws, so callers must handle a null result rather than
     * expect an empty object.
     */
    public static JSONObject getPrepositeCashierParams(Map<String, String> map, Context context) {
        JSONObject params = null;
        try {
            params = PayTask.getPreposeCashierRequestParams(map, context);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("getAlipayPreposeCashierRequestParams", throwable);
        }

        return params;
    }

    /**
     * A null or empty callbackUrl becomes the fixed deep link below, and any other value passes
     * through unchanged.
     */
    private String resolveCallbackUrl(String callbackUrl) {
        return TextUtils.isEmpty(callbackUrl) ? "exampleapp://smartbanner?params=%7B%22url%22%3A%22page%3A%5C%2F%5C%2Fall_order_list%22%7D" : callbackUrl;
    }

    /**
     * Lazily creates the shared instance; the class-level lock makes concurrent first calls
     * receive the same object.
     */
    public synchronized static MiniPay getInstance() {
        if (instance == null) {
            instance = new MiniPay();
        }
        return instance;
    }

    /** The name some callers use for getInstance. */
    public static MiniPay g() {
        return getInstance();
    }

    /** The name some callers use for payByOrderInfo. */
    public void l(Activity activity, String orderInfo, String configInfo, OnPayListener listener, String callbackUrl) {
        // No activity check happens here; a null activity reaches doPay, which only logs an error.
        payByOrderInfo(activity, orderInfo, configInfo, listener, callbackUrl);
    }

    /** The name some callers use for payOrder. */
    public void m(Activity activity, String bizSerialNo, String sellerId, String payParams, OnPayListener listener, String callbackUrl) {
        // payOrder returns silently on a null activity, without any listener callback.
        payOrder(activity, bizSerialNo, sellerId, payParams, listener, callbackUrl);
    }

    /**
     * Passes no dynamic order info, so doPay always takes the two-argument pay overload for these
     * flows.
     */
    private void startPay(Activity activity, String orderInfo,
                          OnPayListener listener, String callbackUrl, String tag) {
        doPay(activity, orderInfo, null, listener, callbackUrl, tag);
    }


    /**
     * Chooses the adapter by listener type. A null listener falls to PayTaskListener, which checks
     * for null before each callback.
     */
    private void doPay(Activity activity, String orderInfo, String dynamicOrderInfo, OnPayListener listener, String callbackUrl, String tag) {
        if (activity != null) {
            PayTask.OnPayListener payListener = null;
            if (null != listener && (listener instanceof OnPayListenerWithExtInfo)) {
                payListener = new PayTaskListenerWithExtInfo((OnPayListenerWithExtInfo) listener, tag);
            } else {
                payListener = new PayTaskListener(listener, tag);
            }
            PayTask task = new PayTask(activity, payListener);
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty configInfo from
            // payByOrderInfo selects the three-argument overload.
            if (TextUtils.isEmpty(dynamicOrderInfo))
                task.pay(orderInfo, callbackUrl);
            else
                task.pay(orderInfo, dynamicOrderInfo, callbackUrl);
        } else {
            // With a null activity nothing is sent to the SDK and the listener is never called, so
            // the caller receives no result.
            Exception exception = new Exception("minipay_context_is_null");
            UniApi.getLogger().e("MiniPay", "MinipayException", exception);
            return;
        }
    }


    /**
     * 获取当前业务线的支持的收银台渠道信息
     *
     * @param bizSerialNo      业务线流水
     * @param sellerId         商家的唯一身份标识
     * @param blackChannelList 需要过滤的渠道列表
     */
    public String requestPayChannel(Context context, String bizSerialNo, String sellerId, String blackChannelList) {
        // Builds the base order info without a seller id, then appends the consult-channel fields
        // and returns the SDK's channel answer unchanged. sellerId is concatenated as is, so a
        // null seller id becomes the text "null" inside ext_infos.
        String orderInfo4Channel = MiniPayUtil.buildOrderInfo(context, bizSerialNo, null);
        StringBuilder sb = new StringBuilder();
        // Each value is wrapped in double quotes, and each fragment starts or ends with '&', so
        // all of them join into one '&'-separated list.
        sb.append("&biz_type=\"consult_channel\"&");
        sb.append("biz_identity=\"trade10001\"&");
        sb.append("trade_from=\"4000\"&");
        sb.append("ext_infos=\"" + "sellerId=" + sellerId + "&platformType=jiudian&product=S_STANDARD&bizIdentity=trade10001&partnerId=PARTNER_TAOBAO_ORDER&cashierPlatform=mobileclient&paydecisionBizProduct=TAOBAO_TRAVEL_HOTEL&userSignProductCode=PERSONAL_TRAVEL_HOTEL&bizProduct=TAOBAO_TRAVEL_HOTEL" + "\"");
        // The filter list is added only when non-empty; otherwise the SDK receives no
        // blackChannelList key.
        if (!TextUtils.isEmpty(blackChannelList)) {
            sb.append("&blackChannelList=" + "\"" + blackChannelList + "\"");
        }
        orderInfo4Channel += sb.toString();
        UniApi.getLogger().d("MiniPay", orderInfo4Channel);
        return ChannelHelper.requestChannel(context, orderInfo4Channel);
    }

    /**
     * The work runs on GlobalExecutorService, so the callback is invoked from background or bus
     * threads rather than the caller's thread. Empty environment data fails with code "-1" before
     * any request is sent. A cancel reports "-2", a failure reports the message's error fields,
     * and a finish reports the model bean.
     */
    public void verifyIdentity(final String bizId, final VerifyIdentityService.VerifyIdentityServiceCallback callback) {
        GlobalExecutorService executor = GlobalExecutorService.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                VerifyIdentityEngine engine = VerifyIdentityEngine.getInstance(StaticContext.context());
                String data = engine.getEnvData(new Bundle());
                UniApi.getLogger().d("Minipay", "VerifyIdentity EnvData: " + data);
                if (TextUtils.isEmpty(data)) {
                    callback.onGetEnvDataFailed("-1", "VerifyIdentityEngine getEnvData failed");
                    return;
                }

                VerifyIdentityService.Request request = new VerifyIdentityService.Request();
                request.data = data;
                request.tbsid = bizId;
                // The message turns a Response into its data payload; any other object type
                // becomes null.
                FusionMessage message = new MTopNetTaskMessage<VerifyIdentityService.Request>(request, VerifyIdentityService.Response.class) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public Object convertToNeedObject(Object object) {
                        if (object instanceof VerifyIdentityService.Response) {
                            return ((VerifyIdentityService.Response) object).getData();
                        }
                        return null;
                    }
                };
                message.setFusionCallBack(new FusionCallBack() {

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        callback.onGetEnvDataFailed("-2", "request canceled");
                    }

                    @Override
                    public void onFailed(FusionMessage message) {
                        super.onFailed(message);
                        String code = message.getErrorDesc1();
                        String msg = message.getErrorMsg();
                        callback.onGetEnvDataFailed(code, msg);
                    }

                    @Override
                    public void onFinish(FusionMessage message) {
                        super.onFinish(message);
                        // Casts the response data to Model, which relies on convertToNeedObject
                        // above having produced that type from the Response.
                        VerifyIdentityService.VerifyIdentityBean bean = ((VerifyIdentityService.Model) message.getResponseData()).getModel();
                        callback.onGetEnvDataSucceeded(bean);
                    }
                });
                // The callback is attached before sending, so every result the bus delivers for
                // this message reaches it.
                FusionBus.getInstance(StaticContext.context()).sendMessage(message);
            }
        });
    }

    /**
     * 支付宝指纹设置
     */
    public boolean openBiopaySettings(Context context, String path, String tbsid) {
        // An empty path returns false without launching anything.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String cookies = UUID.randomUUID().toString();
            Uri uri = Uri.parse(path);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("tbsid", tbsid).appendQueryParameter("bizId", cookies);
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            // Restricting the intent to this app's package means only activities inside the app
            // can handle the link.
            intent.setPackage(StaticContext.context().getPackageName());
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            UniApi.getLogger().e("Minipay", "gotoBiopaySettings error");
            return false;
        }
    }


    /**
     * orderInfo is passed to the SDK exactly as given; only the callback URL is defaulted.
     */
    public void signContract(Activity activity, String orderInfo, OnPayListener listener, String callbackUrl) {

        if (activity == null)
            return;

        callbackUrl = resolveCallbackUrl(callbackUrl);

        UniApi.getLogger().d("MiniPay", "paytask gotoPayForSign signature: " + orderInfo);
        DebugLogWithLogger.logDebugWith("paytask gotoPayForSign callback_url: ", callbackUrl, UniApi.getLogger(), "MiniPay");
        startPay(activity, orderInfo, listener, callbackUrl, "signContract");
    }

    public void payOrder(Activity activity, String bizSerialNo, String sellerId, String payParams, OnPayListener listener, String callbackUrl) {
        if (activity == null)
            return;
        callbackUrl = resolveCallbackUrl(callbackUrl);
        // The caller's payParams are appended straight after the built order info, and no
        // separator is inserted between them.
        String orderInfo = MiniPayUtil.buildOrderInfo(activity, bizSerialNo, sellerId);
        if (!TextUtils.isEmpty(payParams)) {
            orderInfo += payParams;
        }
        UniApi.getLogger().d("MiniPay", "paytask gotoPay orderInfo: " + orderInfo);
        DebugLogWithLogger.logDebugWith("paytask gotoPay callback_url: ", callbackUrl, UniApi.getLogger(), "MiniPay");
        startPay(activity, orderInfo, listener, callbackUrl, "pay");
    }


    /**
     * 酒店切换支付方式
     */
    public void selectHotelPayChannel(Activity activity, String switchSerialNo, String assignedChannelList, String sellerId, String blackChannelList, OnPayListener listener, String callbackUrl) {
        // Uses the same fields as requestPayChannel, but with biz_type switch_channel and an
        // optional assigned_channel. The result arrives through the listener instead of a return
        // value.
        if (activity == null)
            return;

        callbackUrl = resolveCallbackUrl(callbackUrl);

        StringBuilder builder = new StringBuilder();
        builder.append("&biz_type=\"switch_channel\"&");
        builder.append("biz_identity=\"trade10001\"&");
        builder.append("trade_from=\"4000\"&");
        builder.append("ext_infos=\"" + "sellerId=" + sellerId + "&platformType=jiudian&product=S_STANDARD&bizIdentity=trade10001&partnerId=PARTNER_TAOBAO_ORDER&cashierPlatform=mobileclient&paydecisionBizProduct=TAOBAO_TRAVEL_HOTEL&userSignProductCode=PERSONAL_TRAVEL_HOTEL&bizProduct=TAOBAO_TRAVEL_HOTEL" + "\"");

        if (!TextUtils.isEmpty(blackChannelList)) {
            builder.append("&blackChannelList=" + "\"" + blackChannelList + "\"");
        }
        if (!TextUtils.isEmpty(assignedChannelList)) {
            builder.append("&assigned_channel=" + "\"" + assignedChannelList + "\"");
        }
        // The fragments are built first and appended after the base order info, so the base fields
        // always come first in the final string.
        String orderInfo = MiniPayUtil.buildOrderInfo(activity, switchSerialNo, null);
        orderInfo = StringBuilderFactory2.newBuilder(orderInfo).append(builder.toString()).toString();
        UniApi.getLogger().d("MiniPay", "paytask gotoChannelSelectForHotel orderInfo: " + orderInfo);
        UniApi.getLogger().d("MiniPay", "paytask gotoChannelSelectForHotel callback_url: " + callbackUrl);
        startPay(activity, orderInfo.toString(), listener, callbackUrl, "selectHotelPayChannel");
    }


    /**
     * configInfo becomes doPay's dynamicOrderInfo, and the tag "pay3" labels this flow in the
     * adapter logs.
     */
    public void payByOrderInfo(Activity activity, String orderInfo, String configInfo, OnPayListener listener, String callbackUrl) {
        callbackUrl = resolveCallbackUrl(callbackUrl);
        UniApi.getLogger().d("MiniPay", "paytask gotoPayByOrderInfo orderInfo: " + orderInfo);
        DebugLogWithLogger.logDebugWith("paytask gotoPayByOrderInfo callback_url: ", callbackUrl, UniApi.getLogger(), "MiniPay");
        doPay(activity, orderInfo, configInfo, listener, callbackUrl, "pay3");
    }

    public void authUser(Activity activity, final OnPayListener listener) {
        // Delegates with a fixed target id, app id and biz id.
        openAuth(activity, "PURE_OAUTH_SDK", "YOUR_ALIPAY_APP_ID", "auth_user", listener);
    }

    public void openAuth(Activity activity, String targetId,
                         String appId, String bizId, final OnPayListener listener) {
        if (activity != null) {
            // An empty targetId falls back to the same default target that authUser passes.
            if (TextUtils.isEmpty(targetId)) {
                targetId = "PURE_OAUTH_SDK";
            }
            String openAuthData = MiniPayUtil.buildAuthUrl(targetId, appId, bizId);

            UniApi.getLogger().d("OpenAuth", openAuthData);

            Map<String, String> params = new HashMap<String, String>();
            params.put("url", openAuthData);
            OpenAuthTask authTask = new OpenAuthTask(activity);
            UniApi.getLogger().i("fix", "openAuth trip__alipaysdkauth__");
            // The SDK reports back through onResult; the built auth URL is sent under the "url"
            // key.
            authTask.execute("com.taobao.trip__alipaysdkauth__", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
                public void onResult(int endCode, String memo, Bundle result) {
                    // Builds one JSON result string for the listener from the SDK's end code, memo
                    // and bundle.
                    UniApi.getLogger().d("OpenAuth", QuadConcat.concatFour("endCode: ", endCode, "; memo: ", memo));
                    JSONObject jsonObject = new JSONObject();
                    boolean success = true;
                    // Only endCode 9000 with a non-null bundle goes further. Any other case
                    // reports failure with success, resultStatus and memo, where String.valueOf
                    // turns a null memo into "null" in the JSON.
                    if (endCode != 9000 || result == null) {
                        UniApi.getLogger().d("OpenAuth", "result is null || endCode not ok");
                        jsonObject.put("success", "false");
                        jsonObject.put("resultStatus", String.valueOf(endCode));
                        jsonObject.put("memo", String.valueOf(memo));
                        listener.onPayFailed(String.valueOf(endCode), memo, jsonObject.toJSONString());
                        return;
                    }
                    Object resultStatusObj = result.get("result_code");
                    // A bundle without result_code fails the same way as a bad end code.
                    if (resultStatusObj == null) {
                        UniApi.getLogger().d("OpenAuth", "result code null");
                        jsonObject.put("success", "false");
                        jsonObject.put("resultStatus", String.valueOf(endCode));
                        jsonObject.put("memo", String.valueOf(memo));
                        listener.onPayFailed(String.valueOf(endCode), memo, jsonObject.toJSONString());
                        return;
                    }
                    String code = resultStatusObj.toString();
                    // A result_code other than "SUCCESS" still copies the bundle into the JSON
                    // before failing. For example, endCode 9000 with "FAIL" gives
                    // onPayFailed("9000", memo, JSON holding success "false" plus every bundle
                    // entry).
                    if (!"SUCCESS".equals(code)) {
                        DebugLogWithLogger.logDebugWith("result not success ", code, UniApi.getLogger(), "OpenAuth");
                        success = false;
                        jsonObject.put("success", "false");
                        jsonObject.put("resultStatus", String.valueOf(endCode));
                        jsonObject.put("memo", String.valueOf(memo));
                    } else {
                        jsonObject.put("success", "true");
                        UniApi.getLogger().d("OpenAuth", StringBuilderFactory2.newBuilder("success result: ").append(jsonObject.toJSONString()).toString());
                    }
                    try {
                        // Copies each non-null bundle value as a string. A bundle key named
                        // success, memo or resultStatus replaces the value written above, because
                        // put overwrites.
                        Set<String> keys = result.keySet();
                        Iterator<String> iterators = keys.iterator();
                        while (iterators.hasNext()) {
                            String key = iterators.next();
                            Object value = result.get(key);
                            if (value != null) {
                                jsonObject.put(key, value.toString());
                            }
                        }
                    } catch (Throwable throwable) {
                        UniApi.getLogger().e("AlipayOpenAuth", throwable);
                    }
                    if (success) {
                        // Success always reports "9000" and a fixed memo, not the SDK's own memo.
                        listener.onPaySuccess("9000", "处理成功", jsonObject.toJSONString());
                    } else {
                        listener.onPayFailed(String.valueOf(endCode), memo, jsonObject.toJSONString());
                    }
                }
            }, false);
        } else {
            Exception exception = new Exception("minipay_context_is_null");
            UniApi.getLogger().e("MiniPay", "MinipayException", exception);
            return;
        }
    }

    /**
     * The first argument of both methods carries the status or end code, the second the memo, and
     * the third the result or JSON string.
     */
    public interface OnPayListener {
        void onPaySuccess(String resultStatus, String memo, String result);

        void onPayFailed(String returnCode, String resultStatus, String result);
    }

    /**
     * doPay detects this type with instanceof, so for such listeners the adapter calls only the
     * ExtInfo methods, never the inherited ones.
     */
    public interface OnPayListenerWithExtInfo extends OnPayListener {
        void onPaySuccessWithExtInfo(String returnCode, String resultStatus, String result, String extraData, String callbackToken, String extraUrlParams);

        void onPayFailedWithExtInfo(String returnCode, String resultStatus, String result, String extraData, String callbackToken, String extraUrlParams);
    }

    /**
     * Built only by doPay for a non-null OnPayListenerWithExtInfo. It keeps the listener after
     * each callback, so every extended callback from the SDK reaches the caller.
     */
    public static class PayTaskListenerWithExtInfo implements PayTask.TaoBaoOnPayListener {
        private final OnPayListenerWithExtInfo listener;
        private final String tag;


        PayTaskListenerWithExtInfo(OnPayListenerWithExtInfo listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public void onTaoBaoPayFailed(Context context, String resultStatus, String memo, String result, String extraData, String callbackToken, String extraUrlParams) {
            UniApi.getLogger().d("MiniPay", StringBuilderFactory2.newBuilder("pay task payNeedExtInfo").append(tag).append(" failed!!!").toString());
            // The caller is notified first; reportPayFailure then records the alarm, skipping
            // status "6001".
            listener.onPayFailedWithExtInfo(resultStatus, memo, result, extraData, callbackToken, extraUrlParams);

            reportPayFailure(context, resultStatus, memo, result);
        }

        @Override
        public void onTaoBaoPaySuccess(Context context, String resultStatus, String memo, String result, String extraData, String callbackToken, String extraUrlParams) {
            UniApi.getLogger().d("MiniPay", StringBuilderFactory2.newBuilder("pay task payNeedExtInfo").append(tag).append(" successful!!!").toString());
            listener.onPaySuccessWithExtInfo(resultStatus, memo, result, extraData, callbackToken, extraUrlParams);

            reportPaySuccess();
        }

        @Override
        public void onPayFailed(Context context, String resultStatus, String memo, String result) {
            // Results are delivered through the TaoBao callbacks above.
        }

        @Override
        public void onPaySuccess(Context context, String resultStatus, String memo, String result) {
            // Results are delivered through the TaoBao callbacks above.
        }
    }

    /**
     * Forwards the first result to the caller and then drops the listener, so at most one of
     * success or failure is delivered. Alarms are still recorded on every callback.
     */
    public static class PayTaskListener implements PayTask.OnPayListener {
        OnPayListener listener;
        String tag;

        public PayTaskListener(OnPayListener listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public void onPayFailed(Context context, String applicationInfo, String applicationData, String data) {
            UniApi.getLogger().d("MiniPay", StringBuilderFactory2.newBuilder("pay task ").append(tag).append(" failed!!!").toString());

            if (listener != null) {
                listener.onPayFailed(applicationInfo, applicationData, data);
                // Clearing the reference stops any later callback from reaching the caller a
                // second time.
                listener = null;
            }

            // Reporting runs even when the listener was null or already cleared.
            reportPayFailure(context, applicationInfo, applicationData, data);
        }

        @Override
        public void onPaySuccess(Context context, String applicationInfo, String applicationData, String data) {
            UniApi.getLogger().d("MiniPay", StringBuilderFactory2.newBuilder("pay task ").append(tag).append(" successful!!!").toString());

            if (listener != null) {
                listener.onPaySuccess(applicationInfo, applicationData, data);
                listener = null;
            }

            reportPaySuccess();
        }


    }

    /**
     * Shared singleton, written only inside the synchronized getInstance.
     */
    private static MiniPay instance;

}
