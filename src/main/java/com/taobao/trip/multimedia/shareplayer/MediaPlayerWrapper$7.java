package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerWrapper$7 implements IMediaPlayer.OnInfoListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long arg1, long arg2, Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The result is unboxed, so a patch for id "1" must return a non-null Boolean.
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, what, arg1, arg2, obj});
        }
        // With no patch, the info event is always reported as not handled.
        return false;
    }
}
