package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.uniapi.UniApi;

/**
 * Image load callback. It replaces the indicator drawable with the loaded bitmap resized to one
 * tab, then posts a redraw.
 */
public class ZenvelixIndicatorLayout2$1 implements IPhenixListener {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixIndicatorLayout2 layout;

    ZenvelixIndicatorLayout2$1(ZenvelixIndicatorLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public boolean onHappen(PhenixEvent event) {
        // The cast comes before any check, so this listener only expects SuccPhenixEvent
        // instances.
        SuccPhenixEvent succEvent = (SuccPhenixEvent) event;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, succEvent});
        } else {
            // Nothing changes when e() is null or h() is true, and the old indicator stays.
            if (succEvent.e() != null && !succEvent.h()) {
                try {
                    BitmapDrawable drawable = succEvent.e();
                    this.layout.indicatorDrawable = this.layout.resizeDrawable(drawable,
                            this.layout.styleConfig.tabWidth, this.layout.styleConfig.tabHeight);
                    this.layout.postInvalidateIndicator();
                } catch (Throwable e) {
                    UniApi.getLogger().e("FliggyIndicatorLayout2", e);
                }
            }

            return true;
        }
    }
}
