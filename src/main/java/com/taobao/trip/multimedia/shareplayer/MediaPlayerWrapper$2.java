package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerWrapper$2 implements IMediaPlayer.OnPreparedListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
            // Returning here means notifyPrepared runs only when no patch for id "1" is installed.
            return;
        }
        MediaPlayerWrapper.notifyPrepared(null, null, iMediaPlayer);
    }
}
