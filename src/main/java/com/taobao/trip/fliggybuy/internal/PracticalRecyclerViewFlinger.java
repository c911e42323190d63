/*
 * Runnable whose run body only forwards itself to the static ISurgeon hook under key 1; when
 * InstrumentAPI reports no support, run does nothing. ScrollFinishedListener is an empty nested
 * interface.
 */
package com.taobao.trip.fliggybuy.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PracticalRecyclerViewFlinger implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    public interface ScrollFinishedListener {
    }

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
