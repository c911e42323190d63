package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.Objects;

public class FloatingLayerPresenter$3 implements IPhenixListener {
    private static transient ISurgeon $surgeonFlag;

    //bitmap callback
    @Override
    public boolean onHappen(PhenixEvent event) {
        // Only SuccPhenixEvent may arrive here. The cast runs before the dispatch check, so any
        // other event type throws ClassCastException.
        final SuccPhenixEvent e = (SuccPhenixEvent) event;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, e});
        }
        // When e() is null or h() is true, the bitmap branch is skipped and true is returned.
        if (e.e() != null && !e.h()) {
            Bitmap mBitmap = e.e().getBitmap();
            mBitmap.getWidth();
            mBitmap.getHeight();
            Objects.requireNonNull(null);
            throw null;
        }
        return true;
    }
}
