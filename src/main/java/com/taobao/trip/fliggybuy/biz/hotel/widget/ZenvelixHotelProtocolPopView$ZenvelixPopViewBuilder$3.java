package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;

import java.util.Objects;

/**
 * Single-click listener. The click and the clicked view are forwarded to the hook under id "1".
 */
public class ZenvelixHotelProtocolPopView$ZenvelixPopViewBuilder$3 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onSingleClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            Objects.requireNonNull(null);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, v});
    }
}
