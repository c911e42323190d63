/*
 * Waits for a TextureView's surface, hands it to the player held by a VideoViewCenter, and reports
 * that the video ad started playing. The setup is posted to the view's message queue. It wraps the
 * SurfaceTexture in a Surface, sets it on the player, then walks callback to owner to playListener
 * to owner to adVideoListener to fire onVideoAdStartPlay. Only after that is surfaceAvailable set
 * on the shared center. Failures at each level go to upLoadCatchException instead of propagating,
 * and the size-change and update callbacks do nothing.
 */
package cn.evvitra.ad.inland.base;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoViewCenter videoViewCenter;
    public final VideoViewCenter.VideoStateListener callback;

    /**
     * The field is typed VideoStateListener, but this constructor accepts only
     * DefaultVideoStateListener, which keeps the later downcast in run valid.
     */
    public VideoSurfaceListener(VideoViewCenter videoViewCenter, VideoViewCenter.DefaultVideoStateListener callback) {
        this.videoViewCenter = videoViewCenter;
        this.callback = callback;
    }

    /**
     * 控件可以使用
     *
     * @param surfaceTexture 用于渲染视频的图像流
     * @param width          surface 宽度
     * @param height         surface 高度
     */
    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseVideoViewCenter onSurfaceTextureAvailable width=" + width + " height=" + height);
            }
            View view = videoViewCenter.view;
            // With no view, nothing is set up: the player gets no surface and surfaceAvailable
            // stays false.
            if (view != null) {
                // Posting defers the setup until after this callback returns, running it on the
                // view's thread.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            videoViewCenter.surface = new Surface(surfaceTexture);
                            videoViewCenter.player.setSurface(videoViewCenter.surface);
                            //surface 已就绪，通知播放中心并回调开始播放
                            if (callback != null) {
                                VideoViewCenter.DefaultVideoStateListener stateListener =
                                        (VideoViewCenter.DefaultVideoStateListener) callback;
                                try {
                                    stateListener.owner.onSurfaceReady();
                                    VideoPlayListener playListener = stateListener.owner.playListener;
                                    if (playListener != null) {
                                        // This cast assumes playListener is an InnerPlayListener.
                                        // Any other type throws inside the inner try, so the start
                                        // notification is skipped while surfaceAvailable is still
                                        // set.
                                        VideoViewBaseGroup.InnerPlayListener groupListener =
                                                (VideoViewBaseGroup.InnerPlayListener) playListener;
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraVideoViewBaseGroup onVideoAdStartPlay");
                                        }
                                        EvvitraNativesAdVideoListener adVideoListener = groupListener.owner.adVideoListener;
                                        if (adVideoListener != null) {
                                            adVideoListener.onVideoAdStartPlay();
                                        }
                                    }
                                } catch (Throwable e) {
                                    // This separate catch keeps a failing listener from stopping
                                    // the surfaceAvailable flag from being set below.
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }
                            // This is reached only after setSurface succeeded. If creating or
                            // setting the surface throws, the flag stays false.
                            videoViewCenter.surfaceAvailable = true;
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraBaseVideoViewCenter ----------------------");
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 控件大小发生改变
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * 控件不可以使用
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself; under the
        // TextureView contract the client is then responsible for releasing it.
        return false;
    }

    /**
     * 控件可以刷新
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
