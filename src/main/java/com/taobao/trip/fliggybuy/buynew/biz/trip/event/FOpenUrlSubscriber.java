/*
 * Opens a web page whose URL is the event's second extra param. A fourth param equal to "noneAnim"
 * opens it through NavHelper with no animation; otherwise OpenPageHelper.openPage2 opens it.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.tmall.wireless.tangram.util.LogUtils;

/**
 * 创建订单页面,打开H5页面
 */
public class FOpenUrlSubscriber extends ZenvelixBuyBaseSubscriber {
    
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        if (null == event) {
            return;
        }
        try {
            Object[] params = (Object[]) event.e("extraParams");
            // At least two params are needed, because the URL is at index 1.
            if (params == null || params.length <= 1) {
                return;
            }
            String url = (String) params[1];
            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            // The length check keeps index 3 in range. For example, [x, url, y, "noneAnim"] opens
            // without animation, while a three-element array takes the default path.
            if (params.length > 3 && params[3] != null && TextUtils.equals((String) params[3], "noneAnim")) {
                NavHelper.openPage(event.b(), "page://act_webview",bundle, NavHelper.Anim.none);
            } else {
                OpenPageHelper.openPage2(event.b(), bundle, "page://act_webview");
            }

        } catch (Exception e) {
            LogUtils.a("FOpenUrlSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FOpenUrlSubscriber");
        }
    }
}
