package com.taobao.trip.multimedia.shareplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Seek-complete listener. Unpatched, it passes Stared to access$8000. Patched, the patch gets this
 * listener and the player.
 */
public class MediaPlayerWrapper$10 implements IMediaPlayer.OnSeekCompletionListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            MediaPlayerWrapper.access$8000(null, MediaPlayerState.Stared);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
    }
}
