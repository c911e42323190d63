/*
 * Item-click listener that drops item clicks arriving within 500 ms of the last accepted one and
 * passes the rest to onSingleClick with the same arguments.
 */
package com.taobao.trip.commonui;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {


    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this,adapterView, view,Integer.valueOf(i),Long.valueOf(l)});
            return;
        }
        long time = System.currentTimeMillis();
        // One timestamp covers every item in the adapter view: an accepted click at 2000 ms blocks
        // a click on any other item until after 2500.
        if ((time - mClickTimeRecord) > 500) {
            mClickTimeRecord = time;
            onSingleClick(adapterView, view, i, l);
        }
    }

    public abstract void onSingleClick(AdapterView<?> adapterView, View view, int i, long l);

    /**
     * Per-listener state starting at 0, so the first item click always passes.
     */
    private long mClickTimeRecord;
}
