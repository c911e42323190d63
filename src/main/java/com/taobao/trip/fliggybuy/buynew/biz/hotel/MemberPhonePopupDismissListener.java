/*
 * The phone popup window calls onDismiss, which logs a warning through UniApi's logger and then
 * hands the handler to the static HotelPriceBarExtHandler.rollbackMemberSwitch. The rollback is
 * called for each dismissal, whether it comes from hidePopup or the back key.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

/**
 * Runs on every dismissal of the phone popup, from hidePopup or the back key, and rolls the member
 * switch back.
 */
public class MemberPhonePopupDismissListener implements PopupWindow.OnDismissListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelPriceBarExtHandler handler;

    MemberPhonePopupDismissListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public void onDismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            // Returning here keeps the log and rollback from also running when the surgeon takes
            // the call.
            return;
        }
        Logger uniApi = UniApi.c();
        uniApi.w("HotelPriceBarExtHandler", "mMemberPriceDetailPopupWindow ondismiss");
        // Static method given the handler explicitly; the rolled-back state is reached through
        // that handler.
        HotelPriceBarExtHandler.rollbackMemberSwitch(this.handler);
    }
}
