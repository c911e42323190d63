/*
 * When the switch popup window closes, it calls onDismiss, which writes a warning through UniApi's
 * logger and then passes the handler to the static rollbackMemberSwitch. The phone popup's dismiss
 * listener shares the same log tag and message, so the log alone does not tell the two popups
 * apart.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

/**
 * Runs on every dismissal of the switch popup and rolls the member switch back.
 */
public class MemberSwitchPopupDismissListener implements PopupWindow.OnDismissListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelPriceBarExtHandler handler;

    MemberSwitchPopupDismissListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public void onDismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            // Returning prevents the log and rollback from also running once the surgeon has taken
            // the call.
            return;
        }
        Logger uniApi = UniApi.c();
        uniApi.w("HotelPriceBarExtHandler", "mMemberPriceDetailPopupWindow ondismiss");
        // The rollback is given the handler as an argument, because rollbackMemberSwitch is
        // static.
        HotelPriceBarExtHandler.rollbackMemberSwitch(this.handler);
    }
}
