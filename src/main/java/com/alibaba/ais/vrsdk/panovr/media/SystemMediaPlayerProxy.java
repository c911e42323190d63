/*
 * Implements the player proxy on top of android.media.MediaPlayer. The constructor creates the
 * player and registers this object as all six of its listeners. Each platform event therefore
 * passes through here, updates status or bufferPercent, and is forwarded to the matching proxy
 * listener with this proxy as the argument. The platform player still needs its usual call order:
 * set the data source, call prepareAsync, then call start once it is prepared. After release, each
 * call that needs the player does nothing or returns 0 or false.
 */
package com.alibaba.ais.vrsdk.panovr.media;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

public final class SystemMediaPlayerProxy implements IMediaPlayerProxy,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Read only by pause; it follows this proxy's calls and events rather than the platform
     * player's own state, so reset leaves it unchanged.
     */
    private PlayStatus status = PlayStatus.STATUS_STOPPED;
    private MediaPlayer mediaPlayer = null;
    /**
     * Fraction of the stream buffered, from 0 to 1.
     */
    private float bufferPercent = 0.0f;
    private OnPreparedListener preparedListener = null;
    private OnCompletionListener completionListener = null;
    private OnSeekCompleteListener seekCompleteListener = null;
    private OnErrorListener errorListener = null;
    private OnInfoListener infoListener = null;

    public SystemMediaPlayerProxy() {
        super();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

        status = PlayStatus.STATUS_IDLE;
    }

    /* IMediaPlayerProxy */

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnPreparedListener2(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public float getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public int getDuration() {
        if (null != mediaPlayer) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getPosition() {
        if (null != mediaPlayer) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        if (null != mediaPlayer) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The platform reports a whole percent; for example, 45 is stored as 0.45.
        bufferPercent = percent / 100.0f;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        status = PlayStatus.STATUS_STOPPED;

        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("SystemMediaPlayerProxy", "MediaPlayer Error number: " + what + ", extra number:" + extra);

        // The listener's answer is returned to MediaPlayer; with no listener, true is returned,
        // which tells MediaPlayer the error was handled, so it does not go on to call
        // onCompletion.
        if (errorListener != null) {
            return errorListener.onError(this, what, extra);
        }

        return true; // error handled
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (infoListener != null) {
            return infoListener.onInfo(this, what, extra);
        }

        // Returns false when no listener is set, leaving the info event unhandled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // READY is set before the listener runs, so a listener that calls start moves status
        // straight on to PLAYING.
        status = PlayStatus.STATUS_READY;

        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void pause() {
        // The platform pause is called only from PLAYING, since MediaPlayer rejects pause in
        // states such as idle or preparing; status becomes PAUSED in every case.
        if (mediaPlayer != null && status == PlayStatus.STATUS_PLAYING) {
            mediaPlayer.pause();
        }
        status = PlayStatus.STATUS_PAUSED;
    }

    @Override
    public void prepareAsync() throws Exception {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync returns, so a thrown exception leaves the
            // previous status.
            status = PlayStatus.STATUS_PREPARING;
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The reference is nulled after release, so later calls skip the released player
            // instead of using it.
            mediaPlayer.release();
            mediaPlayer = null;
            status = PlayStatus.STATUS_STOPPED;
        }

        // Listeners are dropped too, so this proxy neither calls nor holds onto any outside object
        // after release.
        preparedListener = null;
        completionListener = null;
        infoListener = null;
        errorListener = null;
        seekCompleteListener = null;
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void setDataSource(String path) throws Exception {
        if (mediaPlayer != null) {
            // Whatever MediaPlayer throws, for example an IOException for an unreadable path,
            // passes through the declared Exception.
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);

        }
    }

    @Override
    public void start() throws Exception {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // PLAYING is set only if start returns without throwing.
            status = PlayStatus.STATUS_PLAYING;
        }
    }
}
