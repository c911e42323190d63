/*
 * Abstract adapter that feeds NestedLinearLayout. It supplies the item list and the layout id to
 * inflate for each new holder, turns an inflated view into a holder, and binds the item at an
 * index into its holder. The layout's refreshUI calls these in that order for each item.
 */
package com.taobao.trip.destination.poi.view.nestedlinearlayout;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public abstract class NestedLinearAdapter<T, K extends NestedLinearViewHolder> {
    private static transient ISurgeon $surgeonFlag;

    public abstract NestedLinearViewHolder createViewHolder(View view);

    public abstract void bindViewHolder(int i, K k);

    public int getItemLayoutId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Integer)iSurgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return 0;
    }

    public List<T> getItems() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (List)iSurgeon.surgeon$dispatch("1", new Object[]{this}) : null;
    }
}
