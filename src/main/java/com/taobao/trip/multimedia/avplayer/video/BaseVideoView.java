/*
 * Abstract base for a video view that drives an Android MediaPlayer, holding the playback state it
 * shares with MediaPlayerManager and passing player events on to lifecycle listeners. Subclasses
 * supply the player controls and the six MediaPlayer callbacks. The manager registers the view
 * itself as the player's prepared, size, completion, error, buffering and info listener, and reads
 * its volume, URI and surface. When the player is recycled, the manager writes back suspension,
 * saved position, restore state and play state through the accessors here. The package-private
 * notify methods are where play state changes: where a method has a state number it records it,
 * then calls every registered listener in registration order. Each concrete method except the
 * constructor first offers the call to the patch hook and returns early if the hook handles it.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoRecycleListener;
import com.taobao.trip.multimedia.utils.MeasureHelper;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseVideoView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * MediaPlayerManager reads this when the player is evicted: with autoPlay on, a paused view is
     * recorded with restore state 1 and so resumes playing later, while with it off the current
     * play state is kept.
     */
    protected boolean autoPlay;
    protected Rect bounds;
    protected int bufferState;
    protected int bufferPercent;
    protected int contentType;
    protected Context context;
    protected int videoRotation;
    protected int videoHeight;
    protected int videoWidth;
    /**
     * Set by recyclePlayer on eviction and cleared by tryPreparePlayer. recyclePlayer does nothing
     * at all for a view already marked suspended.
     */
    protected boolean suspended;
    /**
     * Stays null until the first addLifecycleListener call, so every notify method checks for null
     * before looping.
     */
    protected ArrayList<IDWVideoLifecycleListener> listeners;
    protected MeasureHelper measureHelper;
    protected Surface surface;
    /**
     * Written by recyclePlayer on eviction and used by restorePlayback as the seek target for
     * restore states 1 and 2.
     */
    protected int savedPosition;
    /**
     * -1 means no restore state has been recorded. recyclePlayer only fills it while it is -1, so
     * the state from the first eviction stays until something sets it back.
     */
    protected int restoreState;
    /**
     * Play state number as set in the shown code: 0 at first, 1 from notifyStart or notifyPlay, 2
     * from notifyPause, 3 from notifyError, 4 from notifyComplete, 5 from notifyPrepared, and 6
     * from notifyClose or recyclePlayer.
     */
    protected int playState = 0;
    protected Uri uri;
    protected float volume = 1.0F;
    protected boolean looping;
    protected LocalBroadcastManager broadcastManager;
    /**
     * Only one recycle listener is held; setRecycleListener replaces any earlier one.
     */
    private IDWVideoRecycleListener recycleListener;

    public BaseVideoView(Context context) {
        this.bounds = new Rect();
        this.restoreState = -1;
        this.autoPlay = true;
        this.context = context;
        // The manager is obtained from StaticContext's context, not from the constructor argument.
        this.broadcastManager = LocalBroadcastManager.getInstance(StaticContext.getContext());
        // initPlayer runs inside this constructor, after the fields above are set but before any
        // subclass field initializers. An override must therefore not depend on the subclass's own
        // fields.
        this.initPlayer();
    }

    protected abstract void initPlayer();

    public abstract void setDisplayMode(int mode);

    public abstract void setMuted(boolean muted);

    public abstract void updateLayout();

    // States 0, 3 and 6 are not resumed after the player was recycled.
    public boolean isIdleState(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this, state});
        }
        // 0 is the initial play state, 3 is set by notifyError and 6 by notifyClose or recycling.
        // For example, a view that errored and was then evicted gets restore state 3, so
        // tryPreparePlayer returns null for it.
        return state == 3 || state == 0 || state == 6;
    }

    public abstract void releasePlayer();

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract float getPlaybackSpeed();

    public abstract int getBufferPercent();

    public abstract void prepare();

    public abstract void start4();

    public abstract void pause();

    public abstract void resume();

    public abstract void setSpeed(float speed);

    public abstract void close();

    public abstract void seekTo3(int position);

    public abstract View getVideoView();

    public abstract void stopPlayback();

    public abstract void setLooping2(boolean looping);

    public abstract void setVolume(float volume);

    public abstract int getVolume();

    public abstract void setUri(Uri uri);

    public void addLifecycleListener(IDWVideoLifecycleListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        // A null listener is ignored rather than stored, which keeps the notify loops free of null
        // checks per element.
        if (listener == null) {
            return;
        }

        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        // Duplicates are detected with equals, so a listener registered twice is still called once
        // per event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void setRecycleListener(IDWVideoRecycleListener recycleListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, recycleListener});
            return;
        }
        this.recycleListener = recycleListener;
    }

    public void setSavedPosition(int savedPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, savedPosition});
            return;
        }
        this.savedPosition = savedPosition;
    }

    /**
     * Package-private so MediaPlayerManager can mark a recycled view with 6 without firing any
     * listener callback.
     */
    void setPlayState(int playState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, playState});
            return;
        }
        this.playState = playState;
    }

    public void setSuspended(boolean suspended) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, suspended});
            return;
        }
        this.suspended = suspended;
    }

    public void setRestoreState(int restoreState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, restoreState});
            return;
        }
        this.restoreState = restoreState;
    }

    public int getSavedPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (Integer) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return this.savedPosition;
    }

    public int getRestoreState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Integer) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.restoreState;
    }

    public Surface getSurface() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Surface) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.surface;
    }

    public int getVideoHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.videoHeight;
    }

    public int getVideoWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.videoWidth;
    }

    public int getVideoRotation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Integer) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.videoRotation;
    }

    public Uri getUri() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Uri) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.uri;
    }

    public int getPlayState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.playState;
    }

    public boolean isAutoPlay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.autoPlay;
    }

    public boolean isSuspended() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.suspended;
    }

    void notifyClose() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        // The state is set before the loop, so a listener that calls getPlayState during
        // onVideoClose already sees 6.
        this.playState = 6;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoClose();
            }

        }
    }

    void notifyComplete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        // A view evicted after completion keeps restore state 4, and restorePlayback then seeks it
        // back to 0 instead of resuming.
        this.playState = 4;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoComplete();
            }

        }
    }

    void notifyError(Object source, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, source, what, extra});
            return;
        }
        // Recorded before the listeners run. If the view is then evicted, 3 becomes its restore
        // state and tryPreparePlayer treats it as idle.
        this.playState = 3;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoError(source, what, extra);
            }

        }
    }

    void notifyFullScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this});
            return;
        }
        // Screen-mode events, like the info, seek and progress events, only relay to listeners and
        // leave playState unchanged.
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoFullScreen();
            }

        }
    }

    void notifyInfo(Object source, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, source, what, extra});
            return;
        }
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoInfo(source, what, extra);
            }

        }
    }

    void notifyNormalScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this});
            return;
        }
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoNormalScreen();
            }

        }
    }

    void notifyPause(boolean fromUser) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, fromUser});
            return;
        }
        // With autoPlay on, an eviction while in this state records restore state 1 instead of 2.
        // For example, a paused autoplay view is restored by seeking and starting.
        this.playState = 2;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoPause(fromUser);
            }

        }
    }

    void notifyPlay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        // notifyPlay and notifyStart both set 1, but only notifyStart also sends the start
        // broadcast.
        this.playState = 1;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoPlay();
            }

        }
    }

    void notifyPreFullScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this});
            return;
        }
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoPreFullScreen();
            }

        }
    }

    void notifyPreNormalScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoPreNormalScreen();
            }

        }
    }

    void notifyPrepared(Object source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, source});
            return;
        }
        // restorePlayback has no branch for 5, so a view evicted while only prepared returns false
        // there.
        this.playState = 5;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoPrepared(source);
            }

        }
    }

    void notifyVideoRecycled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this});
            return;
        }
        // Called by MediaPlayerManager.recyclePlayer after the player has been released. It does
        // nothing when no recycle listener is set.
        if (this.recycleListener != null) {
            this.recycleListener.videoRecycled();
        }

    }

    void notifySeekTo(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, position});
            return;
        }
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoSeekTo(position);
            }

        }
    }

    void notifyProgressChanged(int current, int buffered, int total) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, current, buffered, total});
            return;
        }
        if (this.listeners != null) {
            int index = 0;

            // The size is read once before the loop, so a listener added during a callback is not
            // called in this round.
            for(int size = this.listeners.size(); index < size; ++index) {
                this.listeners.get(index).onVideoProgressChanged(current, buffered, total);
            }

        }
    }

    void notifyStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        // The broadcast step has its own hook id, so a patch can replace only the broadcast while
        // the state change and listener calls below still run.
        ISurgeon broadcastSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(broadcastSurgeon, "21")) {
            broadcastSurgeon.surgeon$dispatch("21", new Object[]{this});
        } else {
            // Sent through the local broadcast manager, so only receivers registered in this
            // process see it. The broadcast goes out before playState changes.
            Intent intent = new Intent("com.taobao.avplayer.start");
            if (this.broadcastManager != null) {
                this.broadcastManager.sendBroadcast(intent);
            }
        }

        // Set after the broadcast but before the listener loop, so listeners see state 1 in
        // onVideoStart.
        this.playState = 1;
        if (this.listeners != null) {
            Iterator<IDWVideoLifecycleListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IDWVideoLifecycleListener listener = iterator.next();
                listener.onVideoStart();
            }

        }
    }
}
