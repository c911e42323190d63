/*
 * Joins a media player proxy to a VR view so that video decodes into an external GL texture drawn
 * by PanoVideoRender. onSurfaceCreated marks a pending setup. The next onSurfaceChanged installs a
 * default player if none exists and queues GL-thread work that creates the texture, SurfaceTexture
 * and Surface, connects them to the renderer and the player, and may start preparing again.
 * playStatus follows the player's state, while lastPlayStatus holds whether the caller last asked
 * to play or to pause. savedPosition carries the playback point across the release in handlePause
 * to the next prepare.
 */
package com.alibaba.ais.vrsdk.panovr.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.media.IMediaPlayerProxy;
import com.alibaba.ais.vrsdk.panovr.media.PlayStatus;
import com.alibaba.ais.vrsdk.panovr.media.SystemMediaPlayerProxy;
import com.alibaba.ais.vrsdk.vrbase.base.VRView;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLTexture;

public class VRVideoView extends VRView {

    /**
     * Written from caller methods, player callbacks and the GL-thread runnable; volatile makes
     * each write visible across those threads.
     */
    private volatile PlayStatus playStatus = PlayStatus.STATUS_IDLE;
    /**
     * PLAYING or PAUSED as last asked for. After the player is recreated, it decides whether to
     * prepare again and whether the prepared player stays paused.
     */
    private volatile PlayStatus lastPlayStatus = PlayStatus.STATUS_IDLE;

    private PanoVideoRender renderer;
    private int stereoMode = 2;

    protected SurfaceTexture surfaceTexture;
    protected GLTexture glTexture;
    protected Surface surface = null;

    private String videoUrl = null;
    /**
     * Remembers the registered player's class so handleResume can build a fresh one with
     * newInstance, which needs a no-argument constructor.
     */
    private Class playerClass = null;
    /**
     * When true, no position is saved on pause and no seek happens after prepare.
     */
    private boolean startFromBeginning = false;
    /**
     * Set by onSurfaceCreated and cleared by the first onSurfaceChanged after it, so the setup
     * runs once per created surface.
     */
    private boolean pendingSurfaceSetup = false;
    private IMediaPlayerProxy mediaPlayer = null;
    private IMediaPlayerProxy.OnPreparedListener preparedListener;

    public VRVideoView(Context context, VRRenderType renderType, int stereoMode) {
        super(context);
        startTracking();
        this.stereoMode = stereoMode;
        renderer = new PanoVideoRender(context, this.stereoMode, renderType);
        setRenderer(renderer);
        // Keeps the EGL context across pauses so the texture behind surfaceTexture remains valid
        // after resume.
        getSurfaceView().setPreserveEGLContextOnPause(true);
    }

    //when destroying the app
    public void releaseResources() {
        Log.i("VRVideoView", "releasePlayer in onDestroy");
        // The player is released before the SurfaceTexture. Removing the frame listener stops
        // callbacks into the renderer before the release.
        releasePlayer();
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if(surface != null){
            surface.release();
            surface = null;
        }
    }

    /**
     * With returnToMainPage the player is released and its state reduced to IDLE plus a saved
     * position; without it the player is only paused and playStatus is left as it was. Exceptions
     * are printed and swallowed.
     */
    public void handlePause(boolean returnToMainPage) {
        //when onpause, pause video first
        try {
            pause();
            if (mediaPlayer != null) {
                if (returnToMainPage) {
                    if (!startFromBeginning && (playStatus == PlayStatus.STATUS_PLAYING || playStatus == PlayStatus.STATUS_PAUSED)) {
                        //save current video progress
                        savedPosition = mediaPlayer != null ?mediaPlayer.getPosition():0;
                    }
                    // A request to play is kept, so the prepared listener resumes playback.
                    // Anything else becomes PAUSED, so the recreated player pauses right after it
                    // is prepared.
                    if (lastPlayStatus != PlayStatus.STATUS_PLAYING) {
                        lastPlayStatus = PlayStatus.STATUS_PAUSED;
                    }
                    playStatus = PlayStatus.STATUS_IDLE;
                    Log.i("VRVideoView", "releasePlayer in OnPause");
                    releasePlayer();
                } else {
                    mediaPlayer.pause();
                }
            }
            if (renderer != null) {
                renderer.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the player only when switchMode is set and a previous pause released it. Otherwise
     * it restarts a surviving player that was playing.
     */
    public void handleResume(boolean switchMode) {
        resume();
        try {
            //last time we released mediaplayer so we have to create media player by reflection
            if (mediaPlayer == null && switchMode) {
                if (playerClass == null) {
                    mediaPlayer = new SystemMediaPlayerProxy();
                    playerClass = mediaPlayer.getClass();
                } else {
                    Class c = playerClass;
                    mediaPlayer = (IMediaPlayerProxy) c.newInstance();
                }

                mediaPlayer.setOnPreparedListener2(internalPreparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setOnInfoListener(infoListener);
                mediaPlayer.setOnSeekCompleteListener(null);
                try {
                    // Without a SurfaceTexture the player gets no surface and the status stays as
                    // it was, so no prepare starts here.
                    if (surfaceTexture != null && mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                        playStatus = PlayStatus.STATUS_READY;
                    }
                    if (playStatus == PlayStatus.STATUS_READY) {
                        Log.i("VRVideoView", "prepare in onResume");
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoUrl);
                        mediaPlayer.prepareAsync();
                        playStatus = PlayStatus.STATUS_PREPARING;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mediaPlayer != null && playStatus == PlayStatus.STATUS_PLAYING) {
                Log.i("VRVideoView", "start in onResume");
                mediaPlayer.start();
            }
            if (renderer != null) {
                renderer.onResume();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playStatus = PlayStatus.STATUS_PAUSED;
            lastPlayStatus = playStatus;
        }
    }

    /**
     * 0 means nothing to restore; the prepared listener seeks only when this is nonzero.
     */
    private int savedPosition = 0;

    /**
     * Clears the saved position so no seek follows. READY leads to a full reset and prepare, while
     * PAUSED or PLAYING just starts. In IDLE or PREPARING only lastPlayStatus changes, so a
     * prepare already running ends up playing.
     */
    public void startPlayback() {
        savedPosition = 0;
        lastPlayStatus = PlayStatus.STATUS_PLAYING;
        try {
            if (mediaPlayer != null) {
                if (playStatus == PlayStatus.STATUS_READY) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.prepareAsync();
                    playStatus = PlayStatus.STATUS_PREPARING;
                } else {
                    if (playStatus == PlayStatus.STATUS_PAUSED || playStatus == PlayStatus.STATUS_PLAYING) {
                        mediaPlayer.start();
                        playStatus = PlayStatus.STATUS_PLAYING;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first registration is accepted; after that it returns false and keeps the existing
     * player. The stored listeners are attached at once.
     */
    public boolean setMediaPlayer(IMediaPlayerProxy mediaPlayer) {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = mediaPlayer;
            playerClass = this.mediaPlayer.getClass();
            this.mediaPlayer.setOnPreparedListener2(internalPreparedListener);
            this.mediaPlayer.setOnCompletionListener(completionListener);
            this.mediaPlayer.setOnErrorListener(errorListener);
            this.mediaPlayer.setOnInfoListener(infoListener);
            this.mediaPlayer.setOnSeekCompleteListener(null);
            return true;
        } else {
            Log.e("VRVideoView", "media player has been registered");
            return false;
        }
    }

    /**
     * Listeners are removed first so no callback reaches this view during reset and release.
     * Setting the field to null lets handleResume or onSurfaceChanged create a new player.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener2(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setSurface(null);

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Starts the player, then pauses it if either status says paused, seeks to any saved position,
     * and only then calls the caller's listener, which therefore sees the updated status.
     */
    private IMediaPlayerProxy.OnPreparedListener internalPreparedListener = new IMediaPlayerProxy.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayerProxy player) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playStatus == PlayStatus.STATUS_PAUSED || lastPlayStatus == PlayStatus.STATUS_PAUSED) {
                player.pause();
                playStatus = PlayStatus.STATUS_PAUSED;
                lastPlayStatus = playStatus;
            } else {
                playStatus = PlayStatus.STATUS_PLAYING;
                lastPlayStatus = playStatus;
            }
            if (!startFromBeginning && savedPosition != 0) {
                player.seekTo(savedPosition);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(player);
            }
        }
    };

    private IMediaPlayerProxy.OnCompletionListener completionListener;

    public void seekTo(int paramInt) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(paramInt);
        }
    }

    /**
     * Writes the renderer's fields directly; the next onDrawEye clears to the new colour.
     */
    public void setBackgroundColor(float r, float g, float b) {
        if (renderer != null) {
            renderer.backgroundR = r;
            renderer.backgroundG = g;
            renderer.backgroundB = b;
        }
    }

    /**
     * Kept in a field so it is attached again whenever a new player is registered or rebuilt, as
     * well as now if a player exists.
     */
    public void setOnCompletionListener(IMediaPlayerProxy.OnCompletionListener paramOnCompletionListener) {
        this.completionListener = paramOnCompletionListener;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setOnCompletionListener(paramOnCompletionListener);
        }
    }

    private IMediaPlayerProxy.OnErrorListener errorListener;

    public void setOnErrorListener(IMediaPlayerProxy.OnErrorListener paramOnErrorListener) {
        this.errorListener = paramOnErrorListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(paramOnErrorListener);
        }
    }

    private IMediaPlayerProxy.OnInfoListener infoListener;

    public void setOnInfoListener(IMediaPlayerProxy.OnInfoListener paramOnInfoListener) {
        this.infoListener = paramOnInfoListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(paramOnInfoListener);
        }
    }


    /**
     * Never set on the player itself; internalPreparedListener forwards to it after updating the
     * status.
     */
    public void setOnPreparedListener(IMediaPlayerProxy.OnPreparedListener paramOnPreparedListener) {
        this.preparedListener = paramOnPreparedListener;
    }

    /**
     * Replacing an earlier URL while the status is not IDLE drops it to READY, so the next
     * startPlayback resets and prepares the new URL. On the first URL the status is untouched and
     * the surface setup moves IDLE to READY.
     */
    public void setDataSource(String paramString, boolean paramBoolean) {
        if (videoUrl != null) {
            if (playStatus != PlayStatus.STATUS_IDLE) {
                playStatus = PlayStatus.STATUS_READY;
            }
        }
        videoUrl = paramString;
        startFromBeginning = paramBoolean;
    }


    @Override
    protected void onSurfaceChanged(int width, int height) {
        // Runs only once after each onSurfaceCreated.
        if (pendingSurfaceSetup) {
            pendingSurfaceSetup = false;
            if (mediaPlayer == null) {
                setMediaPlayer(new SystemMediaPlayerProxy());
            }
            if (renderer != null && surface == null) {
                // Texture and SurfaceTexture creation need the GL context, so the work is queued
                // on the GL thread and its condition is checked again when it runs.
                this.queueOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (renderer != null && surface == null) {
                                // SurfaceTexture needs the external OES target; the texture is
                                // sized to the new surface.
                                glTexture = new GLTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 1, width, height);
                                glTexture.allocate(GLES20.GL_TEXTURE0);
                                surfaceTexture = new SurfaceTexture(glTexture.getTextureIds()[0]);
                                // The renderer becomes the frame listener, so each decoded frame
                                // sets its frameAvailable flag.
                                surfaceTexture.setOnFrameAvailableListener(renderer);
                                surface = new Surface(surfaceTexture);
                                renderer.setTexture(glTexture);
                                mediaPlayer.setSurface(surface);
                                // If the caller had been playing or paused and the player has not
                                // caught up (for example IDLE after a release), preparation
                                // restarts, and the prepared listener restores the pause and the
                                // seek. Otherwise IDLE becomes READY and waits for startPlayback.
                                if ((lastPlayStatus == PlayStatus.STATUS_PLAYING || lastPlayStatus == PlayStatus.STATUS_PAUSED) && mediaPlayer != null) {
                                    if (lastPlayStatus != playStatus) {
                                        mediaPlayer.reset();
                                        mediaPlayer.setDataSource(videoUrl);
                                        mediaPlayer.prepareAsync();
                                        playStatus = PlayStatus.STATUS_PREPARING;
                                    }
                                } else {
                                    if (playStatus == PlayStatus.STATUS_IDLE) {
                                        playStatus = PlayStatus.STATUS_READY;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onSurfaceCreated() {
        // Setup is put off until onSurfaceChanged, which supplies the width and height for the
        // texture.
        pendingSurfaceSetup = true;
    }

    @Override
    protected void onSurfaceDestroyed() {

    }

    /**
     * Returns the player's buffer percentage, or 0 when there is no player.
     */
    public float getVolume() {
        if (mediaPlayer != null) {
            return mediaPlayer.getBufferPercent();
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 while no player exists, for example after handlePause(true) released it.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getPosition();
        } else {
            return 0;
        }
    }

    /**
     * False whenever no player exists.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }
}
