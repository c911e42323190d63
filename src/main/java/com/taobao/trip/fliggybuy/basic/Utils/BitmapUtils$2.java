package com.taobao.trip.fliggybuy.basic.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public final class BitmapUtils$2 implements IPhenixListener {
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.phenix.intf.event.IPhenixListener
    public boolean onHappen(PhenixEvent phenixEvent) {
        // The cast runs first, so any event that is not a SuccPhenixEvent throws
        // ClassCastException before the hook is consulted.
        SuccPhenixEvent succEvent = (SuccPhenixEvent) phenixEvent;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            throw null;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succEvent})).booleanValue();
    }
}
