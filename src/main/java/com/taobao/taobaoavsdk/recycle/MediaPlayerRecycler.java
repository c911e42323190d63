/*
 * Holds one keyed player slot and the state that managers save when its player is released and
 * later copy into a replacement recycler.
 */
package com.taobao.taobaoavsdk.recycle;

import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class MediaPlayerRecycler {

    public final String key;

    public AbstractMediaPlayer player;

    public AbstractMediaPlayer backupPlayer;

    /**
     * Managers treat index 0 as the active listener; it is null when built with the key-only
     * constructor.
     */
    public List<OnRecycleListener> listeners;

    public int position;

    public int state;

    /**
     * Set, with position and lastState, when an eviction releases the player.
     */
    public boolean restorable;

    public int lastState;

    public boolean keepAlive = true;

    public float playbackRate = -1.0f;

    public int pendingId = -1;

    public MediaPlayerRecycler(final String key) {
        this.key = key;
    }

    public MediaPlayerRecycler(final String key, OnRecycleListener listener) {
        listeners = new LinkedList<>();
        listeners.add(listener);
        this.key = key;
    }

    private MediaPlayerRecycler() {
        this.key = null;
    }

    public interface OnRecycleListener {

        boolean isPlaying();

        void release(boolean destroy);

        int getCurrentPosition();

        int getDestoryState();
    }

}
