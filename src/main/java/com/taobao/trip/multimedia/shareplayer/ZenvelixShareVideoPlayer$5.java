package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixShareVideoPlayer$5 implements IMediaPlayer.OnCompletionListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        // With key "1" supported, the hook receives the completed player and the local body is
        // skipped.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }
}
