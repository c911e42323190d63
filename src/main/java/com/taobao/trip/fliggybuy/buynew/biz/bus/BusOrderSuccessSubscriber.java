/*
 * Handles the order-created event for bus orders: it dismisses the bus confirm dialog, reads the
 * response data, and then either starts a payment for the returned payment order id or opens the
 * returned next page. When payment succeeds or fails, the buy activity is finished and a webview
 * opens the back URL or the unsuccess URL. Missing fields read as empty strings, so an absent
 * payment id falls through to the next-URL branch. Exceptions raised inside the try block are
 * logged, not rethrown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BusNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.track.ZenvelixBuyNewHotelMonitor;

import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.util.StringBundleFactory;

public class BusOrderSuccessSubscriber extends BaseSubscriber {
    /**
     * Both a missing key and a failed read yield "", so callers only need an emptiness test.
     */
    private String getStringField(JSONObject obj, String key) {
        try {
            return obj.has(key) ? obj.getString(key) : "";
        } catch (Exception e) {
            UniApi.getLogger().w("BusOrderSuccessSubscriber", e);
            return "";
        }
    }

    private void finishAndOpenUrl(Context context, String url) {
        // With a null or empty URL nothing happens, and the activity is not finished.
        if(url == null || url.isEmpty()) return;
        // finish() only schedules teardown, so the same context can still start the webview right
        // after it.
        if(context instanceof ZenvelixBuyNewActivity) {
            ((ZenvelixBuyNewActivity)context).finish();
        }
        Bundle b = StringBundleFactory.create("url", url);
        UniApi.getNavigator().openPage(context, "page://act_webview", b);
    }

    private void handleOrderResult(Activity context, JSONObject jo) {
        // The payment id has priority, and nextUrl is used only when it is empty. For example,
        // alipayOrderId "" with nextUrl "x" opens "x", while a non-empty alipayOrderId starts
        // payment and ignores nextUrl.
        if(jo == null) return;
        String alipayOrderId = getStringField(jo, "alipayOrderId");
        String nextUrl = getStringField(jo, "nextUrl");

        String bizOrderId = getStringField(jo, "bizOrderId");
        String signStr = getStringField(jo, "signStr");
        String successPageUrl = getStringField(jo, "backUrl");
        String failurePageUrl = getStringField(jo, "unSuccessUrl");

        if (!TextUtils.isEmpty(alipayOrderId)) {
            // The callbacks run later and use the success and failure URLs captured when the event
            // arrived.
            MiniPay.getInstance().payOrder(context, UniApi.getLogin().getSid(), alipayOrderId, null, new MiniPay.OnPayListener() {
                @Override
                public void onPaySuccess(String orderId, String alipayOrderId, String errorInfo) {
                    finishAndOpenUrl(context, successPageUrl);
                }

                @Override
                public void onPayFailed(String orderId, String alipayOrderId, String errorInfo) {
                    finishAndOpenUrl(context, failurePageUrl);
                }
            }, "");
        } else if (!TextUtils.isEmpty(nextUrl)) {
            UniApi.getNavigator().openPage(context, nextUrl, null);
        }
    }

    @Override
    protected void onHandleEvent(TradeEvent event) {
        // The tracking call fires on every event before any checks, even when the response is
        // null.
        ZenvelixBuyNewHotelMonitor.trackHotelSecondary(true, "", "");
        Activity context = mPresenter.getContext();
        MtopResponse response = (MtopResponse) event.c();
        try {
            if(context instanceof ZenvelixBuyNewActivity) {
                BusNewPayActionHandler h = (BusNewPayActionHandler) ((ZenvelixBuyNewActivity)context).getBizPayActionHandler("bus");
                // The bus handler may not be registered, so a null handler skips the dismissal.
                if(h != null) {
                    h.dismissConfirmDialog();
                }
            }

            // A null response still has the dialog dismissed, but nothing is navigated.
            if(response != null) {
                JSONObject jo = response.getDataJsonObject();
                handleOrderResult(context, jo);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("BusOrderSuccessSubscriber", e);
        }
    }
}
