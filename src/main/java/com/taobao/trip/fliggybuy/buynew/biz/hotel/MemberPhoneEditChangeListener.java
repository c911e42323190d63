/*
 * Clears the phone popup's phone-row highlight by painting the row container opaque white whenever
 * the edit view reports any state other than ERROR. The pay listener paints that highlight when
 * the phone is empty or in error. The focus, text and click callbacks do no local work and only
 * forward to the surgeon hook when it claims them.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.graphics.Color;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelEditView;

/**
 * Listener on the phone field of the phone popup. Only onStateChanged acts, and only when the
 * state is not ERROR.
 */
public class MemberPhoneEditChangeListener implements ZenvelixHotelEditView.EditChangeListener {
    /**
     * Static and never assigned in this class. InstrumentAPI.support decides per call key whether
     * this object takes the call.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The row view that the pay listener highlights. The handler argument is accepted but not
     * stored.
     */
    final View phoneContainer;

    MemberPhoneEditChangeListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, View view) {
        this.phoneContainer = view;
    }

    @Override
    public void onStateChanged(View view, ZenvelixHotelEditView.EditStates editStates) {
        ISurgeon surgeon = $surgeonFlag;
        // When key "1" is supported, the surgeon receives this listener and both arguments, and
        // the local reset is skipped.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view, editStates});
        } else if (editStates != ZenvelixHotelEditView.EditStates.ERROR) {
            // Opaque white removes the highlight the pay button sets.
            this.phoneContainer.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onFocusChanged(View view, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, z});
        }
    }

    @Override
    public void onInputTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, charSequence, i, i2, i3});
        }
    }

    @Override
    public void onInputClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        }
    }
}
