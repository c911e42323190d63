/*
 * Implements the Phenix listener interface for success events, so it fits where an IPhenixListener
 * of SuccPhenixEvent is expected.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public final class ImageLoaderSuccessListener implements IPhenixListener<SuccPhenixEvent> {

    @Override
    public boolean onHappen(SuccPhenixEvent event) {
        throw new NullPointerException();
    }
}
