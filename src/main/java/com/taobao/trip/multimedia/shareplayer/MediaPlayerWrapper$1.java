package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Prepared listener. When a patch for id "1" is installed, it gets this listener and the player.
 */
public class MediaPlayerWrapper$1 implements IMediaPlayer.OnPreparedListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            MediaPlayerWrapper.notifyPrepared(null, null, iMediaPlayer);
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
    }
}
