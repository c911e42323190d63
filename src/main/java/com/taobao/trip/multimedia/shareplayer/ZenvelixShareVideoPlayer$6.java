package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixShareVideoPlayer$6 implements IMediaPlayer.OnSeekCompletionListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        // Seek completion goes to the hook when it supports key "1". Otherwise the local body
        // runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }
}
