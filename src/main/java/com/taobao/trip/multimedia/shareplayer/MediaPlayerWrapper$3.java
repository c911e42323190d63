package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MediaPlayerWrapper$3 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Must be set before the first post, because run reads its handler, state and player.
     */
    MediaPlayerWrapper wrapper;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Reschedules itself every 500 ms
        wrapper.handler.postDelayed(this, 500L);
        // The reschedule comes before this check, so polling goes on in every state. The position
        // is read only while Stared.
        if (wrapper.state != MediaPlayerState.Stared) return;
        wrapper.player.getCurrentPosition();
    }
}
