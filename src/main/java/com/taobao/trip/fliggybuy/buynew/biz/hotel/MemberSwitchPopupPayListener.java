/*
 * Checks the protocol flags stored in the component and then either warns or pays. A failure shows
 * protocolToast, or a fixed fallback text when it is empty, and the popup stays open. A pass
 * tracks the pay click and passes the price bar view model to handlePayAction.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarMoreConfirmInfoModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

/**
 * Pay button of the switch popup. Every needCheck protocol must be checked in the component JSON,
 * not in the Protocol models; MemberSwitchPopupProtocolCheckListener keeps the two in step. Unlike
 * the phone variant, there is no phone check and no row highlight.
 */
public class MemberSwitchPopupPayListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final IDMComponent component;
    final PriceBarMoreConfirmInfoModel confirmInfo;
    final PriceBarViewModel priceBarViewModel;
    final HotelPriceBarExtHandler handler;

    MemberSwitchPopupPayListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, IDMComponent component, PriceBarMoreConfirmInfoModel priceBarMoreConfirmInfoModel, PriceBarViewModel priceBarViewModel) {
        this.handler = hotelPriceBarExtHandler;
        this.component = component;
        this.confirmInfo = priceBarMoreConfirmInfoModel;
        this.priceBarViewModel = priceBarViewModel;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        // Defaults to true: no fields, no moreConfirmInfo, a missing or empty list, or an
        // exception in the loop all let payment proceed.
        boolean protocolsChecked = true;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        try {
            // Every protocol that needs a check has to be checked
            if (this.component.getFields() != null && this.component.getFields().getJSONObject("moreConfirmInfo") != null
                    && this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList") != null
                    && this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").size() > 0) {
                // Example: three entries where only the second has needCheck true and isChecked
                // false stop the loop at index 1; entries with needCheck false never block,
                // whatever isChecked says.
                for (int index = 0; index < this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").size(); index++) {
                    boolean isChecked = this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").getJSONObject(index).getBooleanValue("isChecked");
                    if (this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").getJSONObject(index).getBooleanValue("needCheck") && !isChecked) {
                        protocolsChecked = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger uniApi = UniApi.c();
            uniApi.e("protocolValid", e);
        }
        if (!protocolsChecked) {
            // The toast goes through the presenter's context cast to ZenvelixBuyNewActivity, while
            // payment uses handler.mContext behind an instanceof check.
            if (!TextUtils.isEmpty(this.confirmInfo.protocolToast)) {
                ((ZenvelixBuyNewActivity) this.handler.presenter.getContext()).getUiHelper().D(this.confirmInfo.protocolToast, Toast.LENGTH_LONG);
            } else {
                ((ZenvelixBuyNewActivity) this.handler.presenter.getContext()).getUiHelper().D("请勾选协议再下单", Toast.LENGTH_LONG);
            }
        } else {
            // Tracking comes first and is recorded even if the context check below fails.
            ZenvelixBuyNewHotelTrackUtil.Common.trackMemberPricePay(view);
            if (this.handler.mContext instanceof ZenvelixBuyNewActivity) {
                ((ZenvelixBuyNewActivity) this.handler.mContext).handlePayAction(this.priceBarViewModel);
            }
        }
    }
}
