/*
 * Groups the callback objects for a video player. These are a TextureView surface listener,
 * IMediaPlayer listeners for info, error, prepared, completion and seek-complete events, a
 * TimerTask, and a Runnable that holds such a task. Each callback reads its own class's
 * $surgeonFlag. When InstrumentAPI.support accepts the callback's key, the callback passes the
 * receiver and boxed arguments to surgeon$dispatch and returns that result where the callback has
 * one. The listeners are static nested classes, so they hold no implicit reference to an outer
 * instance.
 */
package com.taobao.trip.multimedia.shareplayer;

import android.graphics.SurfaceTexture;

import com.alibaba.surgeon.bridge.ISurgeon;
import android.view.TextureView;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import java.util.Objects;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import java.util.TimerTask;

public class ZenvelixShareVideoPlayer {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Static accessors called by the listener classes SurfaceListener and
     * PreparedListener.
     */
    static SurfaceTexture access$7800(ZenvelixShareVideoPlayer player) {
        throw null;
    }

    static boolean access$7900(ZenvelixShareVideoPlayer player) {
        throw null;
    }

    /**
     * Keys "1" to "4" follow the four SurfaceTextureListener callbacks in declaration order, and
     * each callback has its own dispatch check.
     */
    private static class SurfaceListener implements TextureView.SurfaceTextureListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, surface, Integer.valueOf(width), Integer.valueOf(height)});
                return;
            }
            ZenvelixShareVideoPlayer.access$7800(null);
            throw null;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            ISurgeon surgeon = $surgeonFlag;
            // No local work follows this check, so without a dispatch the size change is simply
            // ignored.
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, surface, Integer.valueOf(width), Integer.valueOf(height)});
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            ISurgeon surgeon = $surgeonFlag;
            // Returning false without a dispatch tells TextureView that the listener keeps
            // ownership of the SurfaceTexture, so TextureView will not release it itself.
            return InstrumentAPI.support(surgeon, "3") ? ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, surface})).booleanValue() : false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            ISurgeon surgeon = $surgeonFlag;
            // Called whenever the texture's contents update; without a dispatch nothing happens.
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, surface});
            }
        }
    }

    private static class InfoListener implements IMediaPlayer.OnInfoListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long extra, long extra2, Object objecty) {
            ISurgeon surgeon = $surgeonFlag;
            // This info callback carries three long values and an extra Object, all boxed into the
            // dispatch array in parameter order.
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, Long.valueOf(what), Long.valueOf(extra), Long.valueOf(extra2), objecty})).booleanValue();
            }
            Objects.requireNonNull(null);
            throw null;
        }
    }

    private static class ErrorListener implements IMediaPlayer.OnErrorListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            // The boolean produced by the dispatch is returned to the player unchanged.
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
            }
            Objects.requireNonNull(null);
            throw null;
        }
    }

    private static class PreparedListener implements IMediaPlayer.OnPreparedListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
                return;
            }
            ZenvelixShareVideoPlayer.access$7900(null);
            throw null;
        }
    }

    private static class CompletionListener implements IMediaPlayer.OnCompletionListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            ISurgeon surgeon = $surgeonFlag;
            // Completion, prepared and seek-complete callbacks return nothing, so a dispatch here
            // is used only for its effect and then the method returns.
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
                return;
            }
            Objects.requireNonNull(null);
            throw null;
        }
    }

    private static class SeekCompleteListener implements IMediaPlayer.OnSeekCompletionListener {
        private static transient ISurgeon $surgeonFlag;


        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, iMediaPlayer});
                return;
            }
            Objects.requireNonNull(null);
            throw null;
        }
    }

    private static class PlayerTimerTask extends TimerTask {
        private static transient ISurgeon $surgeonFlag;

        /**
         * When no dispatch takes over, run requires this to be non-null, and
         * Objects.requireNonNull throws NullPointerException otherwise.
         */
        ZenvelixShareVideoPlayer player;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            // Only the receiver is dispatched, since run takes no arguments, and a dispatch skips
            // the null check below.
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Objects.requireNonNull(player);
            throw null;
        }
    }

    private static class PlayerTimerRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        /**
         * run reaches the player through this task's player field, so both the task and its player
         * must be set before run is called without a dispatch.
         */
        PlayerTimerTask task;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Objects.requireNonNull(task.player);
            throw null;
        }
    }
}
