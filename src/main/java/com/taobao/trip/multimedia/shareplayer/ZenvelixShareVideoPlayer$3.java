package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixShareVideoPlayer$3 implements IMediaPlayer.OnErrorListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // With key "1" supported, the hook decides the return value, which tells the player
            // whether the error was handled.
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
        }
        Objects.requireNonNull(null);
        throw null;
    }
}
