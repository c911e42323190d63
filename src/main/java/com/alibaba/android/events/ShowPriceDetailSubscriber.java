/*
 * Flips the hiddenPromotionList flag of the tapped component and re-renders that one component, so
 * the price detail is shown or hidden in turn.
 */
package com.alibaba.android.events;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class ShowPriceDetailSubscriber extends BaseSubscriber {
    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        List<IDMComponent> iComponent = new ArrayList<>();
        // A missing flag counts as false, so the first tap writes "true".
        boolean hiddenPromotionList = Boolean.TRUE.equals(mComponent.getFields().getBoolean("hiddenPromotionList"));

        mComponent.getFields().put("hiddenPromotionList", "" + !hiddenPromotionList);
        iComponent.add(mComponent);

        mPresenter.getViewManager().getViewEngine().refreshComponents(iComponent);
    }
}
