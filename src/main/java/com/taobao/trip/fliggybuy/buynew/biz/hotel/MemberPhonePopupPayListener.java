/*
 * Pay button of the phone-form member popup, with checks in this order. First, a number must be
 * typed and not in the ERROR state; otherwise the phone area gets the highlight colour and nothing
 * else happens. Next, the number is copied into the component's
 * moreConfirmInfo.memberPhoneInfo.value. Then every needCheck protocol in the component JSON must
 * be checked; otherwise the protocol area is highlighted and protocolToast, or a fixed fallback
 * text when it is empty, is shown. Only when all pass are the pay click tracked and
 * handlePayAction called.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelEditView;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarMoreConfirmInfoModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

public class MemberPhonePopupPayListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final IDMComponent component;
    final PriceBarMoreConfirmInfoModel confirmInfo;
    final ZenvelixHotelEditView editView;
    final LinearLayout protocolContainer;
    final PriceBarViewModel priceBarViewModel;
    final View phoneContainer;
    final HotelPriceBarExtHandler handler;

    MemberPhonePopupPayListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, ZenvelixHotelEditView zenvelixHotelEditView, IDMComponent component, View phoneContainer, LinearLayout linearLayout, PriceBarMoreConfirmInfoModel priceBarMoreConfirmInfoModel, PriceBarViewModel priceBarViewModel) {
        this.handler = hotelPriceBarExtHandler;
        this.editView = zenvelixHotelEditView;
        this.component = component;
        this.phoneContainer = phoneContainer;
        this.protocolContainer = linearLayout;
        this.confirmInfo = priceBarMoreConfirmInfoModel;
        this.priceBarViewModel = priceBarViewModel;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        // Starts true, so missing fields, a missing or empty list, or an exception in the loop all
        // let payment go ahead.
        boolean protocolsChecked = true;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        try {
            // The highlight stays until MemberPhoneEditChangeListener sees the input leave the
            // ERROR state.
            if (TextUtils.isEmpty(this.editView.getTextString()) || this.editView.getEditState() == ZenvelixHotelEditView.EditStates.ERROR) {
                this.phoneContainer.setBackgroundColor(268383027);
                return;
            }
            // Written only when the whole path exists. As this runs before the protocol check, a
            // protocol failure still leaves the typed number in the component.
            if (!(this.component.getFields() == null || this.component.getFields().getJSONObject("moreConfirmInfo") == null || this.component.getFields().getJSONObject("moreConfirmInfo").getJSONObject("memberPhoneInfo") == null)) {
                this.component.getFields().getJSONObject("moreConfirmInfo").getJSONObject("memberPhoneInfo").put("value", this.editView.getTextString());
            }
            // Every protocol that needs a check has to be checked
            if (this.component.getFields() != null && this.component.getFields().getJSONObject("moreConfirmInfo") != null
                    && this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList") != null
                    && this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").size() > 0) {
                // Reads the component JSON, not the Protocol models that drew the icons. Example:
                // entries (needCheck true, isChecked true) and (needCheck true, isChecked false)
                // stop at index 1 with the flag false; an entry with needCheck false never blocks.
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
            // MemberPhonePopupProtocolCheckListener clears this highlight on the next checkbox tap.
            this.protocolContainer.setBackgroundColor(268383027);
            // The cast needs the presenter's context to be a ZenvelixBuyNewActivity; the text goes
            // to D on its UI helper with LENGTH_LONG.
            if (!TextUtils.isEmpty(this.confirmInfo.protocolToast)) {
                ((ZenvelixBuyNewActivity) this.handler.presenter.getContext()).getUiHelper().D(this.confirmInfo.protocolToast, Toast.LENGTH_LONG);
            } else {
                ((ZenvelixBuyNewActivity) this.handler.presenter.getContext()).getUiHelper().D("请勾选协议再下单", Toast.LENGTH_LONG);
            }
        } else {
            ZenvelixBuyNewHotelTrackUtil.Common.trackMemberPricePay(view);
            // Tracking runs before this check, so it is recorded even when handlePayAction is not
            // reached.
            if (this.handler.mContext instanceof ZenvelixBuyNewActivity) {
                ((ZenvelixBuyNewActivity) this.handler.mContext).handlePayAction(this.priceBarViewModel);
            }
        }
    }
}
