package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;
import java.util.TimerTask;

/**
 * TimerTask run on the Timer's background thread. player is read only when the hook does not take
 * key "1".
 */
public class ZenvelixShareVideoPlayer$7 extends TimerTask {
    private static transient ISurgeon $surgeonFlag;

    ZenvelixShareVideoPlayer player;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Objects.requireNonNull(player);
        throw null;
    }
}
