package com.taobao.trip.destination.poi.adapter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;

import java.util.Objects;

/**
 * Single-click listener holding a PoiTicketModuleBarAdapter in val$b. When the hook supports id
 * "1", the click is forwarded there instead.
 */
public class PoiTicketModuleBarAdapter$1 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;

    PoiTicketModuleBarAdapter val$b;

    @Override
    public void onSingleClick(View arg1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, arg1});
            return;
        }
        // Only checks that the owning adapter is set.
        Objects.requireNonNull(val$b);
    }
}
