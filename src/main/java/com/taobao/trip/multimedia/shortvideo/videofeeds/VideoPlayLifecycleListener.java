/*
 * Implements every callback of the media player lifecycle listener interface with an empty body,
 * so a subclass overrides only what it needs. VideoListAdapter subclasses it anonymously,
 * overriding the progress callback to drive the seek bar and the info callback to report the first
 * frame.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import com.taobao.mediaplay.MediaPlayScreenType;
import com.taobao.mediaplay.player.IMediaPlayLifecycleListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放生命周期监听类
 */

public class VideoPlayLifecycleListener implements IMediaPlayLifecycleListener {

    @Override
    public void onMediaStart() {
        //开始播放时
    }

    @Override
    public void onMediaPause(boolean manual) {
        //暂停播放
    }

    @Override
    public void onMediaPlay() {
        //继续播放
    }

    @Override
    public void onMediaSeekTo(int position) {
    }

    @Override
    public void onMediaProgressChanged(int progress, int secondaryProgress, int duration) {
        //进度变化

    }

    @Override
    public void onMediaPrepared(IMediaPlayer player) {
        //视频播放器准备完成
    }

    @Override
    public void onMediaError(IMediaPlayer player, int what, int msg) {
        //播放异常
    }

    @Override
    public void onMediaComplete() {
        //播放完成
    }

    @Override
    public void onMediaScreenChanged(MediaPlayScreenType screenType) {
        //全屏变化时回调
    }

    /**
     * The info code arrives as a long; the adapter casts it to int before comparing it.
     */
    @Override
    public void onMediaInfo(IMediaPlayer mp, long arg1, long extra, long source, final Object сoreModule) {
        //视频信息变化时回调，播放第一帧信息为3
    }
}
