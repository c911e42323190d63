package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public class ZenvelixShareVideoPlayer$7$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    ZenvelixShareVideoPlayer$7 task;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        // The hook check comes first, so a dispatched call never reads task or task.player.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Objects.requireNonNull(task.player);
        throw null;
    }
}
