/*
 * Holder for one item's root view. NestedLinearLayout attaches that view as a child whenever
 * getItemView reports it has no parent.
 */
package com.taobao.trip.destination.poi.view.nestedlinearlayout;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class NestedLinearViewHolder {
    private static transient ISurgeon $surgeonFlag;

    public View getItemView() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (View)iSurgeon.surgeon$dispatch("1", new Object[]{this}) : null;
    }
}
