package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.TaobaoMediaPlayer;

/**
 * Runnable whose patched path receives only this instance. The unpatched path reads the player
 * field from a wrapper reference.
 */
public class MediaPlayerWrapper$12 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            TaobaoMediaPlayer player = ((MediaPlayerWrapper) null).player;
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
