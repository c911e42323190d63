/*
 * Handles "get_alipay_channel" by asking the MiniPay module for a payment channel, either
 * interactively or silently, and hands the resulting channel string to the page. With
 * "select_channel" true, a selection flow runs on the Activity and its listener reports back.
 * Otherwise the request runs on the global executor and succeeds with whatever channel it returns.
 * Both paths use the session id from the current login, and a non-Activity context fails at once.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

/**
 * 获取支付通道
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "get_alipay_channel", securityLevel = 1)
public class GetPayChannel extends JsApiPlugin {

    @Override
    protected boolean execute(String method, JSONObject params, @NonNull final JsCallBackContext callback) {
        if (mContext instanceof Activity) {
            // getBooleanValue yields false when the field is absent, so a missing flag takes the
            // background path.
            final boolean selectChannel = params.getBooleanValue("select_channel");
            // assignedChannel is only used by the interactive selection path.
            final String assignedChannel = params.getString("assigned_channel");
            final String sellerAlipayId = params.getString("seller_alipay_id");
            final String finalBlackList = params.getString("black_channel_list");

            if (selectChannel) {
                refreshPayChannelList((Activity) mContext, assignedChannel, sellerAlipayId, finalBlackList, callback);
            } else {
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String payChannel = MiniPay.getInstance()
                                .requestPayChannel(mContext, UniApi.getLogin().getSid(), sellerAlipayId, finalBlackList);
                        // The callback is invoked from the executor thread, not from the thread
                        // that called execute.
                        callback.success(payChannel);
                    }
                });
            }
        } else {
            callback.error("-1", "context is not activity", true);
        }

        return true;
    }

    private void refreshPayChannelList(Activity activity, String assignedChannel, String sellerAlipayId, String blackList,
                                       final JsCallBackContext callback) {
        MiniPay.getInstance().selectHotelPayChannel(activity, UniApi.getLogin().getSid(), assignedChannel, sellerAlipayId, blackList, new MiniPay.OnPayListener() {
            @Override
            public void onPaySuccess(String code, String orderId, String payChannel) {
                callback.success(payChannel);
            }

            @Override
            public void onPayFailed(String code, String subCode, String payChannel) {
                // On failure the page receives only the channel string; code and subCode are not
                // forwarded.
                callback.error(payChannel);
            }
        }, "");
    }
}
