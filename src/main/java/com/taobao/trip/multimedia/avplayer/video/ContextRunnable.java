/*
 * Runnable whose run() first offers itself to the static $surgeonFlag dispatcher under key "1" and
 * returns if InstrumentAPI reports support; otherwise it reads a DWVideoViewController's context
 * field.
 */
package com.taobao.trip.multimedia.avplayer.video;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.avplayer.AvContext;

public class ContextRunnable implements Runnable {

    private transient static  ISurgeon $surgeonFlag;

    @Override
    public void run() {
        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this});return;}
        // Has no controller, so running this always fails with a NullPointerException
        AvContext context = ((DWVideoViewController) null).context;
        throw null;
    }
}
