// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.widget.media): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.view.View;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TaoLiveVideoView extends View {
    public TaoLiveVideoView(Context p0) {
        super(p0);
    }

    public void setMuted(boolean p0) {
        
    }
    public void setLooping(boolean p0) {
        
    }
    public void initConfig(TaoLiveVideoViewConfig p0) {
        
    }
    public Object registerOnErrorListener(Object p0) {
        return null;
    }
    public void pause() {
        
    }
    public void release(boolean p0) {
        
    }
    /**
     * Always false in this stub, even after start(), which plays nothing here; the SDK view
     * reports whether its player is actually playing.
     */
    public boolean isPlaying() {
        return false;
    }
    public void start() {
        
    }
    public void setVideoPath(String p0) {
        
    }
    public Object registerOnStartListener(Object p0) {
        return null;
    }
    public Object registerOnPauseListener(Object p0) {
        return null;
    }

    public static class OnStartListener {
        public void b(IMediaPlayer p0) {
            
        }
    }

    public static class OnPauseListener {
        public void a(IMediaPlayer p0) {
            
        }
    }

    public static class SurfaceListener {
        public void onSurfaceCreated() {
            
        }
        public void onSurfaceDestroyed() {
            
        }
    }
}
