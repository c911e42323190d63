package com.taobao.trip.fliggybuy.biz.hotel.widget;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.Objects;

/**
 * Listener for a successful Phenix image load. When the hook handles id "1", its Boolean is
 * returned as the listener's result.
 */
public class ZenvelixHotelProtocolPopView$ZenvelixPopViewBuilder$2 implements IPhenixListener<SuccPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
        }
        if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
            Objects.requireNonNull(null);
            throw null;
        }
        return true;
    }
}
