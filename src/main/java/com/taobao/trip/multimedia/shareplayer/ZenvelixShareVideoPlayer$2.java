package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixShareVideoPlayer$2 implements IMediaPlayer.OnInfoListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long extra, long extra2, Object objecty) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports key "1", its Boolean result is unboxed and returned to say
        // whether the info event was handled.
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, Long.valueOf(what), Long.valueOf(extra), Long.valueOf(extra2), objecty})).booleanValue();
        }
        Objects.requireNonNull(null);
        throw null;
    }
}
