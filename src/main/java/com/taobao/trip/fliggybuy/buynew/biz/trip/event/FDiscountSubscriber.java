/*
 * Applies a discount picked in a popup. The popup is closed, the selected id is taken from the
 * event's extraParams, and that id is written as selectedId into the fields of the component that
 * opened the popup. The data manager then responds to linkage for that component. A
 * DefaultRollbackHandler for the same component is passed to event.o before the fields change. Any
 * exception is logged and tracked instead of propagating.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.util.Pair;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

/**
 * 切换优惠
 */
public class FDiscountSubscriber extends ZenvelixBuyBaseSubscriber {


    /**
     * 应用选择的优惠
     */
    private void applySelectedDiscount(TradeEvent event) {
        if (event == null || mPresenter == null || mComponent == null) {
            return;
        }
        if (mPresenter.getViewManager() != null) {
            // The popup is closed before the parameter checks, so it also closes when the event
            // carries no usable selection.
            mPresenter.getViewManager().closePopupWindow(false);
        }
        final Object[] eParams = (Object[]) event.e("extraParams");
        // The selected id is the second element of extraParams. For example, [x, "d1"] sets
        // selectedId to "d1", while an array with one element stops here.
        if (eParams == null || eParams.length <= 1) {
            return;
        }
        final BaseViewManager manager = mPresenter.getViewManager();
        if (manager == null) {
            return;
        }
        final Pair pair = manager.getPopupWindowTrigger();
        if (pair == null) {
            return;
        }
        IDMComponent discountComponent = (IDMComponent) pair.first;
        if (discountComponent == null) {
            return;
        }
        event.o(new DefaultRollbackHandler(discountComponent, mPresenter));

        final JSONObject fields = discountComponent.getFields() != null ? discountComponent.getFields() : new JSONObject();
        Object selectedId = eParams[1];
        // 设置参数 触发事件
        fields.put("selectedId", selectedId);
        // Linkage gets the popup's trigger component, not this subscriber's mComponent.
        mPresenter.getDataManager().respondToLinkage(discountComponent, event);

    }

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            applySelectedDiscount(event);
        } catch (Exception e) {
            LogUtils.a("FDiscountSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FDiscountSubscriber");
        }
    }

}
