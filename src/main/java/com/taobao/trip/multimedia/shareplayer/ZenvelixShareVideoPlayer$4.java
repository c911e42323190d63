package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixShareVideoPlayer$4 implements IMediaPlayer.OnPreparedListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        // A hook that supports key "1" handles the prepared event alone, and access$7900 is never
        // called.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
            return;
        }
        ZenvelixShareVideoPlayer.access$7900(null);
        throw null;
    }
}
