package com.taobao.trip.multimedia.shareplayer;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.taobaoavsdk.cache.PlayerEnvironment;

import mivevan.android.context.StaticContext;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.TaobaoMediaPlayer;

/**
 * Holds one TaobaoMediaPlayer, its current MediaPlayerState and a handler tied to the main thread.
 */
public class MediaPlayerWrapper {
    private static transient ISurgeon $surgeonFlag;
   MediaPlayerState state;
   TaobaoMediaPlayer player;

    Handler handler;
    public interface OnProgressChangedListener{
    }
    public MediaPlayerWrapper() {
        state = MediaPlayerState.Idle;
        // Bound to the main looper, so anything posted here runs on the UI thread whichever thread
        // builds the wrapper.
        handler = new Handler(Looper.getMainLooper());
        player = new TaobaoMediaPlayer(StaticContext.a());
        // A hot patch, when installed, replaces the option setup below
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Boolean.TRUE});
        } else {
            // Runs only when no patch is installed for id "1". The patched path gets this wrapper
            // and TRUE instead.
            player._setOption(
                    4,
                    "enable-accurate-seek",
                    1L
            );
        }
        // Runs after both branches, once the player already exists.
        PlayerEnvironment.c(StaticContext.c());
    }

    static void notifyPrepared(MediaPlayerWrapper wrapper, IMediaPlayer.OnPreparedListener listener, IMediaPlayer iMediaPlayer) {
        throw null;
    }

    static MediaPlayerState access$8000(MediaPlayerWrapper wrapper, MediaPlayerState state) {
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        // If only one of equals and hashCode is patched, the two can disagree. Unpatched, both use
        // Object identity.
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Boolean) surgeon.surgeon$dispatch("41", new Object[]{this, obj});
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (Integer) surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        return super.hashCode();
    }

}
