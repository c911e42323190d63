/*
 * Closes the switch popup from its close icon by calling hidePopup on the handler, but only if the
 * popup window exists and is currently showing. Otherwise the tap is ignored.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Close icon of the switch popup.
 */
public class MemberSwitchPopupCloseListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared handler. Its popup window field is read at each tap, not at construction.
     */
    final HotelPriceBarExtHandler handler;

    MemberSwitchPopupCloseListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        } else if (this.handler.mMemberPriceDetailPopupWindow != null && this.handler.mMemberPriceDetailPopupWindow.isShowing()) {
            this.handler.hidePopup();
        }
    }
}
