/*
 * Wraps a TaobaoMediaPlayer together with a lifecycle state and a main-looper Handler. Every
 * method other than the two static helpers first asks InstrumentAPI.support whether the static
 * ISurgeon hook claims its key; if it does, the call and its arguments go to surgeon$dispatch, and
 * otherwise the local body runs. The constructor starts in Idle, builds the player, sets one
 * option and then calls PlayerEnvironment.c. Nested listeners take the player's prepare,
 * completion, info, error and seek callbacks and pass the matching state to access$8000. A polling
 * runnable rearms itself on the shared handler and reads the position only while the state is
 * Stared.
 */
package com.taobao.trip.multimedia.shareplayer;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.taobaoavsdk.cache.PlayerEnvironment;

import mivevan.android.context.StaticContext;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.TaobaoMediaPlayer;

public class MediaPlayerWrapper {
    /**
     * Static patch hook shared by every instance; each guarded method checks it before running its
     * own body.
     */
    private static transient ISurgeon $surgeonFlag;
   /**
    * Current lifecycle state, starting at Idle; the position poll reads it to decide whether to
    * query the player.
    */
   MediaPlayerState state;
   TaobaoMediaPlayer player;

    /**
     * Bound to the main looper, so runnables posted here, such as the position poll, run on the
     * main thread.
     */
    Handler handler;
    public interface OnProgressChangedListener{
    }
    /**
     * The player is created before the patch check because both branches act on it: the patch
     * receives this wrapper, and the default branch sets an option on the player.
     */
    public MediaPlayerWrapper() {
        state = MediaPlayerState.Idle;
        handler = new Handler(Looper.getMainLooper());
        player = new TaobaoMediaPlayer(StaticContext.a());
        // A hot patch, when installed, replaces the option setup below
        ISurgeon surgeon = $surgeonFlag;
        // Key "1" selects the patched setup, which receives this wrapper and Boolean.TRUE.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Boolean.TRUE});
        } else {
            // Enables accurate seeking by passing the value 1L for that option name.
            player._setOption(
                    4,
                    "enable-accurate-seek",
                    1L
            );
        }
        // Runs after either branch, so environment setup is never skipped by a patch.
        PlayerEnvironment.c(StaticContext.c());
    }

    static void notifyPrepared(MediaPlayerWrapper wrapper, IMediaPlayer.OnPreparedListener listener, IMediaPlayer iMediaPlayer) {
        throw null;
    }

    static MediaPlayerState access$8000(MediaPlayerWrapper wrapper, MediaPlayerState state) {
        throw null;
    }

    /**
     * Uses Object identity unless the hook claims key "41", whose result is unboxed as a Boolean.
     */
    @Override
    public boolean equals(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Boolean) surgeon.surgeon$dispatch("41", new Object[]{this, obj});
        }
        return super.equals(obj);
    }

    /**
     * Uses the identity hash unless the hook claims key "42", which keeps it consistent with
     * equals when neither is patched.
     */
    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (Integer) surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        return super.hashCode();
    }

    /**
     * Forwards a prepared event to notifyPrepared unless the hook claims key "1".
     */
    private static class FirstPreparedListener implements IMediaPlayer.OnPreparedListener {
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

    /**
     * Same routing as FirstPreparedListener, with the branch order reversed: the patch is tested
     * first and returns early.
     */
    private static class SecondPreparedListener implements IMediaPlayer.OnPreparedListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
                return;
            }
            MediaPlayerWrapper.notifyPrepared(null, null, iMediaPlayer);
        }
    }

    /**
     * Polls the player while it plays; once posted, it keeps running until it is removed from the
     * handler.
     */
    private static class PositionPollRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Must be set before the runnable is first posted, because run dereferences it to reach
         * the handler, state and player.
         */
        MediaPlayerWrapper wrapper;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Reschedules itself every 500 ms
            wrapper.handler.postDelayed(this, 500L);
            // The repost comes before this check, so the loop stays alive in every state, and only
            // in Stared does it query the position.
            if (wrapper.state != MediaPlayerState.Stared) return;
            wrapper.player.getCurrentPosition();
        }
    }

    /**
     * Reports completion by passing PlaybackCompleted to access$8000 when no patch handles key
     * "1".
     */
    private static class FirstCompletionListener implements IMediaPlayer.OnCompletionListener {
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

    private static class SecondCompletionListener implements IMediaPlayer.OnCompletionListener {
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

    /**
     * Without a patch the info event is reported as not handled by returning false; a patch
     * receives what, arg1, arg2 and obj, and its Boolean is returned.
     */
    private static class FirstInfoListener implements IMediaPlayer.OnInfoListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long arg1, long arg2, Object obj) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, what, arg1, arg2, obj});
            }
            return false;
        }
    }

    /**
     * Behaves the same as FirstInfoListener, so both info paths answer false by default.
     */
    private static class SecondInfoListener implements IMediaPlayer.OnInfoListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long arg1, long arg2, Object obj) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, what, arg1, arg2, obj});
            }
            return false;
        }
    }

    /**
     * Passes Error to access$8000 by default; a patch receives what and extra, and decides the
     * returned Boolean.
     */
    private static class FirstErrorListener implements IMediaPlayer.OnErrorListener {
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

    private static class SecondErrorListener implements IMediaPlayer.OnErrorListener {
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

    /**
     * After a seek finishes, the default path passes Stared to access$8000, so polling resumes
     * reading the position.
     */
    private static class FirstSeekCompleteListener implements IMediaPlayer.OnSeekCompletionListener {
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

    private static class SecondSeekCompleteListener implements IMediaPlayer.OnSeekCompletionListener {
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

    /**
     * A patch claiming key "1" replaces the whole body; otherwise the body reads the wrapper's
     * player.
     */
    private static class FirstPlayerRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                TaobaoMediaPlayer player = ((MediaPlayerWrapper) null).player;
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    private static class SecondPlayerRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                TaobaoMediaPlayer player = ((MediaPlayerWrapper) null).player;
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
