/*
 * Single-click listener whose handler passes the clicked view to the $surgeonFlag hook when
 * InstrumentAPI reports that the hook supports key "1". Without such a hook, every click throws a
 * NullPointerException.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;

public class ZenvelixHotelAlertDialogListener2 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;

    // ---------------------- OVERRIDE FROM OnSingleClickListener ---------------------- //

    @Override
    public void onSingleClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
        } else {
            throw new NullPointerException();
        }
    }
}
