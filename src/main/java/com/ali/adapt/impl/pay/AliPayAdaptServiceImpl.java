/*
 * Starts a cashdesk payment for an order and, when the local broadcast reporting the outcome
 * arrives, sends the user on to a page. boot packs the order number, token and callback URL into
 * the cashdesk parameters, then registers a receiver for the success and failure actions on the
 * application's LocalBroadcastManager. The receiver copies the intent extras into a result. It
 * hands that result to the password-validation bridge when the bridge holds a web callback, and
 * otherwise calls openCallbackUrl, which builds the target URI and opens it through Nav.
 * toResultJson serialises the result for both the bridge and the query string.
 */
package com.ali.adapt.impl.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.adapt.api.pay.AliPayAdaptService;
import com.ali.adapt.api.pay.AliPayOrder;
import com.ali.adapt.api.pay.AliPayPaymentResult;
import com.ali.adapt.api.pay.AliPayResultListener;
import com.taobao.android.nav.Nav;
import com.taobao.tao.alipay.export.Cashdesk;
import com.taobao.tao.alipay.export.PayPasswrdValidateBridge;

import java.util.HashMap;
import java.util.Map;

public class AliPayAdaptServiceImpl implements AliPayAdaptService {

    public AliPayAdaptServiceImpl() {
    }

    @Override
    public void boot(AliPayOrder aliOrder, AliPayResultListener callback) {
        try {
            final AliPayAdaptServiceImpl service = this;
            Map params = new HashMap();
            // The cashdesk reads these exact keys; singleTop is passed as the string "true", not a
            // boolean.
            params.put("orderids", aliOrder.getOrderNo());
            params.put("signStr", aliOrder.getOrderToken());
            params.put("backURL", aliOrder.getCallbackUrl());
            params.put("singleTop", "true");
            Cashdesk.invokeAlipay(RuntimeVariables.androidApplication, params);
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeVariables.androidApplication);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
            intentFilter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");
            // The receiver is registered right after the cashdesk is invoked. It captures aliOrder
            // and service so the outcome can be tied back to this order.
            manager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes the receiver handle a single broadcast, whichever
                    // action it carries; later broadcasts are not seen by it.
                    manager.unregisterReceiver(this);
                    if(intent == null) {
                        Log.e("AliPayAdaptServiceImpl", "null intent back Receiver!");
                    } else {
                        String action = intent.getAction();
                        if(action == null) {
                            Log.e("AliPayAdaptServiceImpl", "null intent action back Receiver!");
                        } else {
                            AliPayPaymentResult result = new AliPayPaymentResult();
                            String resultStatus = intent.getStringExtra("resultStatus");
                            String memo = intent.getStringExtra("memo");
                            String returnResult = intent.getStringExtra("result");
                            String openTime = intent.getStringExtra("openTime");
                            result.setResultCode(resultStatus);
                            result.setMemo(memo);
                            result.setResult(returnResult);
                            result.setOpenTime(openTime);
                            // A bridge callback takes priority over both actions: the result goes
                            // to the bridge and no URL is opened.
                            if(PayPasswrdValidateBridge.wvCallBack != null) {
                                PayPasswrdValidateBridge.handleAlipayResult(result.getResult(), result.getMemo(), result.getOpenTime(), AliPayAdaptServiceImpl.toResultJson(result));
                            } else if(TextUtils.equals(action, "com.alipay.android.app.pay.ACTION_PAY_SUCCESS")) {
                                // On success null is passed as the result, so the callback URL
                                // opens unchanged. On failure the result is appended to it as a
                                // query parameter.
                                openCallbackUrl(service, aliOrder.getOrderNo(), aliOrder.getCallbackUrl(), (AliPayPaymentResult)null);
                            } else if(TextUtils.equals(action, "com.alipay.android.app.pay.ACTION_PAY_FAILED")) {
                                openCallbackUrl(service, aliOrder.getOrderNo(), aliOrder.getCallbackUrl(), result);
                            }

                        }
                    }
                }
            }, intentFilter);
        } catch (Exception e) {
        }

    }

    @Override
    public void boot(String payToken, AliPayResultListener callback) {

    }

    /**
     * With a callback URL, a non-null result is added as the alipayResult query parameter and the
     * URL is opened. Without one, a single order number with no comma opens an order-detail page
     * that uses it for both ids, while a null or comma-separated order list opens the
     * waiting-to-pay list.
     */
    static void openCallbackUrl(AliPayAdaptServiceImpl service, String orderNo, String callBackUrl, AliPayPaymentResult result) {
        String uriString;
        if(!TextUtils.isEmpty(callBackUrl)) {
            Uri uri = Uri.parse(callBackUrl);
            if(result != null) {
                android.net.Uri.Builder builder = uri.buildUpon();
                String path = uri.getPath();
                if(path == null || path.length() == 0) {
                    builder.appendPath("");
                }

                // The JSON text is percent-encoded with Uri.encode before being handed to
                // appendQueryParameter.
                builder.appendQueryParameter("alipayResult", Uri.encode(toResultJson(result)));
                uriString = builder.toString();
            } else {
                uriString = callBackUrl;
            }
            openUri(uriString);

        } else {
           uriString = orderNo != null && orderNo.indexOf(",") == -1?String.format("http://tm.m.taobao.com/order/order_detail.htm?bizOrderId=%s&archive=0&payOrderId=%s", new Object[]{orderNo, orderNo}): "http://tm.m.taobao.com/list.htm?OrderListType=wait_to_pay";
            openUri(uriString);
        }

    }

    /**
     * For result "ok", memo "m" and code "9000", this yields
     * {"result":"ok","memo":"m","ResultStatus":"9000"}. A null field is appended by StringBuilder
     * as the text null inside the quotes.
     */
    @NonNull
    private static String toResultJson(AliPayPaymentResult result) {

       return
                new StringBuilder("{\"result\":\"")
                        .append(result.getResult()).append("\",")
                        .append("\"memo\":").append("\"").append(result.getMemo()).append("\",")
                        .append("\"ResultStatus\":").append("\"").append(result.getResultCode())
                        .append("\"").append("}")
                        .toString();
    }

    /**
     * Navigation starts from the application context, not from an activity.
     */
    private static void openUri(String url) {
        Nav.from(RuntimeVariables.androidApplication).toUri(url);
    }
}
