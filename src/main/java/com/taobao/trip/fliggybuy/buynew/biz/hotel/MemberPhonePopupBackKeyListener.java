/*
 * Dismisses the phone-form member popup on a back press while it shows, then calls
 * rollbackMemberSwitch, which unchecks a checked member switch and re-sends the component.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MemberPhonePopupBackKeyListener implements View.OnKeyListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelPriceBarExtHandler handler;

    MemberPhonePopupBackKeyListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, view, i, keyEvent})).booleanValue();
        }
        // Only key-down of back counts, so the matching key-up and every other key return false
        // and go on to default handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK || !this.handler.mMemberPriceDetailPopupWindow.isShowing()) {
            return false;
        }
        this.handler.mMemberPriceDetailPopupWindow.dismiss();
        HotelPriceBarExtHandler.rollbackMemberSwitch(this.handler);
        return true;
    }
}
