package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Error listener. Unpatched, it passes Error to access$8000. Patched, its Boolean is unboxed and
 * so must be non-null.
 */
public class MediaPlayerWrapper$9 implements IMediaPlayer.OnErrorListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            MediaPlayerWrapper.access$8000(null, MediaPlayerState.Error);
            throw null;
        }
        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, what, extra});
    }
}
