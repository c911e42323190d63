/*
 * Click listener that drops clicks arriving within 200 ms of the last accepted one and passes the
 * rest to onSingleClick. onClick is final, so subclasses cannot bypass the time check.
 */
package com.taobao.trip.commonui;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class OnSingleClickListener implements View.OnClickListener {


    private static transient ISurgeon $surgeonFlag;

    @Override
    public final void onClick(View v) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this,v});
            return;
        }
        long time = System.currentTimeMillis();
        // The first click always passes because mClickTimeRecord starts at 0; after an accepted
        // click at 1000 ms, one at 1150 is dropped and one at 1201 passes.
        if ((time - mClickTimeRecord) > 200) {
            // Only accepted clicks update the record, so a burst of rejected clicks does not keep
            // extending the block.
            mClickTimeRecord = time;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    private long mClickTimeRecord;
}
