/*
 * Click handler of the member switch in the switch layout. It passes a DefaultRollbackHandler to
 * o() on the event from c(), flips moreConfirmInfo.memberSwitch.isChecked in the component JSON,
 * tracks the new value, and sends the component with that event through respondToLinkage under a
 * loading state. The switch view is not changed here; it follows isChecked when onComponentBind
 * rebuilds the open popup.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.View;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

public class MemberSwitchClickListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final IDMComponent component;
    final HotelPriceBarExtHandler handler;

    MemberSwitchClickListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, IDMComponent component) {
        this.handler = hotelPriceBarExtHandler;
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        TradeEvent event = this.handler.presenter.getTradeEventHandler().c();
        event.o(new DefaultRollbackHandler(this.component, this.handler.presenter));
        try {
            // A missing moreConfirmInfo or memberSwitch throws before the flip, and the request
            // below is still sent with unchanged data. Example: isChecked true becomes false and
            // tracking receives false.
            JSONObject memberSwitch = this.component.getFields().getJSONObject("moreConfirmInfo").getJSONObject("memberSwitch");
            boolean booleanValue = memberSwitch.getBooleanValue("isChecked");
            memberSwitch.put("isChecked", Boolean.valueOf(!booleanValue));
            ZenvelixBuyNewHotelTrackUtil.Common.trackMemberPriceSwitch(view, !booleanValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent only when mContext is a ZenvelixBuyNewActivity.
        if (this.handler.mContext instanceof ZenvelixBuyNewActivity) {
            PurchasePresenter purchasePresenter = ((ZenvelixBuyNewActivity) this.handler.mContext).getPresenter();
            purchasePresenter.getStatusManager().showLoading(2);
            purchasePresenter.getDataManager().respondToLinkage(this.component, event);
        }
    }
}
