/*
 * Opens the "wangxinchat" page with seller_name set from the component's "wangwang" field, using
 * the subscriber's mContext. A null component or null fields throws, and the catch only logs and
 * tracks the error.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

/**
 * 旅行打开阿里旺旺聊天事件
 */
public class FOpenWangWang extends ZenvelixBuyBaseSubscriber {
    
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);

        try {
            JSONObject fields = mComponent.getFields();
            String wangWangId = fields.getString("wangwang");
            Bundle bundle = new Bundle();
            bundle.putString("seller_name", wangWangId);
            NavHelper.openPage(mContext, "wangxinchat", bundle);

        } catch (Exception e) {
            LogUtils.a("FCertCheckSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FCertCheckSubscriber");
        }
    }
}
