package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion listener. Unpatched, it passes PlaybackCompleted to access$8000. Patched, the patch
 * gets this listener and the player.
 */
public class MediaPlayerWrapper$5 implements IMediaPlayer.OnCompletionListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            MediaPlayerWrapper.access$8000(null, MediaPlayerState.PlaybackCompleted);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
    }
}
