/*
 * An LRU cache that keys each MediaPlayer by the video view using it. Each entry counts as one, so
 * the maximum size is a player count. A miss in get creates a new MediaPlayer. Every removal,
 * whether by eviction, remove or replacement through put, goes to
 * MediaPlayerManager.recyclePlayer, which decides whether to save the view's state and release the
 * old player.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.media.MediaPlayer;
import android.util.LruCache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MediaPlayerLruCache extends LruCache<BaseVideoView, MediaPlayer> {
    private static transient ISurgeon $surgeonFlag;

    public MediaPlayerLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(BaseVideoView view, MediaPlayer player) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this, view, player})).intValue();
        }
        // Every player weighs 1, regardless of the view or the video.
        return 1;
    }

    @Override
    protected MediaPlayer create(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MediaPlayer) surgeon.surgeon$dispatch("2", new Object[]{this, view});
        }
        // LruCache.get calls this on a miss and stores the result, which can push out the least
        // recently used view.
        return new MediaPlayer();
    }

    @Override
    protected void entryRemoved(boolean evicted, BaseVideoView view, MediaPlayer oldPlayer, MediaPlayer newPlayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, evicted, view, oldPlayer, newPlayer});
            return;
        }
        // evicted is true only when the cache trims to size. Explicit remove or replacement passes
        // false, so the manager releases the player without recording a restore state.
        MediaPlayerManager.getInstance().recyclePlayer(evicted, view, oldPlayer);
        super.entryRemoved(evicted, view, oldPlayer, newPlayer);
    }
}
