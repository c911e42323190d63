/*
 * Singleton that owns a cache of MediaPlayer instances, one per video view, and moves views
 * through playing, suspended and restored. preparePlayer fetches or creates a view's player, wires
 * the view in as every callback and starts asynchronous preparation. When the cache evicts a view,
 * recyclePlayer records its restore state, releases the player and marks the view suspended.
 * tryPreparePlayer later re-prepares a suspended view unless its restore state is idle, and
 * restorePlayback then uses that state to seek and possibly start. refreshPlayers touches playing
 * views so eviction falls on others first.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.media.MediaPlayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.utils.DWLogUtils;
import com.taobao.trip.multimedia.utils.DWSystemUtils;

import java.util.Iterator;
import java.util.Map;

public class MediaPlayerManager {
    private static transient ISurgeon $surgeonFlag;
    private static volatile MediaPlayerManager instance = null;
    private static MediaPlayerLruCache cache;
    /**
     * With sizeOf returning 1, this is the number of players kept. For example, fetching a fifth
     * view's player evicts the least recently used of the four.
     */
    private static int cacheSize = 4;

    private MediaPlayerManager() {
    }

    static MediaPlayerManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MediaPlayerManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Double-checked locking on the class. The cache is created only together with the first
        // instance.
        if (instance == null) {
            synchronized(MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                    cache = new MediaPlayerLruCache(cacheSize);
                }
            }
        }

        return instance;
    }

    void recyclePlayer(boolean evicted, BaseVideoView view, MediaPlayer player) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, evicted, view, player});
            return;
        }
        // A view already marked suspended is skipped entirely: its player is neither released nor
        // is its state touched.
        if (!view.isSuspended()) {
            if (evicted) {
                // A view already in state 6 (closed or recycled), or in 7, returns here, before
                // suspension and before its player is released.
                if (view.getPlayState() == 7 || view.getPlayState() == 6) {
                    return;
                }

                view.setSuspended(true);
                view.setSavedPosition(view.getDuration());
                int playState = view.getPlayState();
                // An earlier restore state is kept, so repeated evictions do not overwrite what
                // the first one recorded.
                if (view.getRestoreState() != -1) {
                    return;
                }

                // Worked cases: autoPlay on and state 2 records 1. autoPlay on and state 5 records
                // 5. autoPlay off always records the current state, for example 2 stays 2.
                boolean keepState;
                if (view.isAutoPlay()) {
                    keepState = playState != 2;
                } else {
                    keepState = true;
                }

                view.setRestoreState(keepState ? playState : 1);
            }

            // Callbacks are detached before reset and release, so the view receives no events from
            // a player being torn down. If anything throws, the error is logged, and setting state
            // 6 and the recycle notice are skipped.
            try {
                if (player != null) {
                    player.setOnPreparedListener(null);
                    player.setOnVideoSizeChangedListener(null);
                    player.setOnCompletionListener(null);
                    player.setOnErrorListener(null);
                    player.setOnBufferingUpdateListener(null);
                    player.setOnInfoListener(null);
                    player.reset();
                    player.release();
                }

                // Reached for both eviction and explicit removal, and also when player is null.
                view.setPlayState(6);
                view.notifyVideoRecycled();
            } catch (Exception e) {
                DWLogUtils.logError(e);
            }

        }
    }

    MediaPlayer getPlayer(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MediaPlayer) surgeon.surgeon$dispatch("3", new Object[]{this, view});
        }
        // On a miss, get creates and stores a new player. This may evict another view and run
        // recyclePlayer for that view.
        return cache.get(view);
    }

    MediaPlayer preparePlayer(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (MediaPlayer) surgeon.surgeon$dispatch("4", new Object[]{this, view});
        }
        MediaPlayer player = cache.get(view);
        // With the create in MediaPlayerLruCache, get builds a player on a miss, so this branch is
        // reached only if create yields null.
        if (player == null) {
            return null;
        } else {
            try {
                // reset returns a reused player to the idle state so setDataSource is accepted. A
                // failure is only logged and setup continues.
                player.reset();
            } catch (Exception e) {
                DWLogUtils.logError(e);
            }

            try {
                // The view receives every player callback. prepareAsync returns at once, and
                // readiness arrives later through the view's onPrepared.
                player.setOnPreparedListener(view);
                player.setOnVideoSizeChangedListener(view);
                player.setOnCompletionListener(view);
                player.setOnErrorListener(view);
                player.setOnBufferingUpdateListener(view);
                player.setOnInfoListener(view);
                player.setAudioStreamType(3);
                player.setVolume(view.getVolume(), view.getVolume());
                player.setDataSource(DWSystemUtils.application, view.getUri());
                player.setSurface(view.getSurface());
                player.setScreenOnWhilePlaying(true);
                player.prepareAsync();
            } catch (Exception e) {
                DWLogUtils.logError(e);
            }

            return player;
        }
    }

    MediaPlayer tryPreparePlayer(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (MediaPlayer) surgeon.surgeon$dispatch("8", new Object[]{this, view});
        }
        // Worked cases: restore state -1 is not idle, so the player is prepared and suspension is
        // cleared. Restore state 3 returns null and the view stays suspended.
        if (view.isIdleState(view.getRestoreState())) {
            return null;
        } else {
            MediaPlayer player = this.preparePlayer(view);
            view.setSuspended(false);
            return player;
        }
    }

    MediaPlayer removePlayer(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MediaPlayer) surgeon.surgeon$dispatch("2", new Object[]{this, view});
        }
        // Removal triggers entryRemoved with evicted false, so recyclePlayer releases the player
        // without recording a restore state.
        return cache.remove(view);
    }

    public void refreshPlayers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Iterates over a copy, because each get below reorders the cache's internal access order.
        Map<BaseVideoView, MediaPlayer> snapshot = cache.snapshot();
        if (!snapshot.isEmpty()) {
            Iterator<BaseVideoView> iterator = snapshot.keySet().iterator();

            while(iterator.hasNext()) {
                BaseVideoView view = iterator.next();
                // Touch playing entries so they become most recently used and are evicted last.
                if (view.getPlayState() == 1) {
                    cache.get(view);
                }
            }

        }
    }

    boolean restorePlayback(BaseVideoView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, view});
        }
        int restoreState = view.getRestoreState();
        // Restore state 2 only seeks, leaving playback paused. Restore state 4 seeks to the start.
        // Restore state 1 seeks and starts. Each get also marks the view as most recently used.
        if (restoreState == 2) {
            cache.get(view).seekTo(view.getSavedPosition());
            return true;
        } else if (restoreState == 4) {
            cache.get(view).seekTo(0);
            return true;
        } else if (restoreState == 1) {
            cache.get(view).seekTo(view.getSavedPosition());
            cache.get(view).start();
            return true;
        } else {
            // Any other restore state, such as -1, 0, 3, 5 or 6, returns false without touching
            // the player.
            return false;
        }
    }
}
