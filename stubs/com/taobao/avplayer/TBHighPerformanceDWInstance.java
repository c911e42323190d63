// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

import android.app.Activity;
import android.view.View;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Only the mute state is kept: mute stores it and isMute reads it back, while the other methods
 * are empty or return null or 0.
 */
public class TBHighPerformanceDWInstance {
    public void seekTo(int p0) {
        
    }
    public void pauseVideo() {
        
    }
    public void setFrame(int p0, int p1) {
        
    }
    public void start() {
        
    }
    public void setPicImageView(TUrlImageView p0) {
        
    }
    public void setVideoLifecycleListener(Object p0) {
        
    }
    public void setIVideoLoopCompleteListener(Object p0) {
        
    }
    public void setRootViewClickListener(Object p0) {
        
    }
    public void setIDWMutedChangeListener(Object p0) {
        
    }
    public void asyncPrepareVideo() {
        
    }
    public View getView() {
        return null;
    }
    private boolean muted;

    public void mute(boolean muted) {
        this.muted = muted;
    }
    /** The player state: no video engine is here, so it stays at 0 (not started). */
    public int getVideoState() {
        return 0;
    }
    public void playVideo() {
        
    }
    public int getCurrentPosition() {
        return 0;
    }
    public boolean isMute() {
        return muted;
    }
    public void destroy() {
        
    }
    public Object setInstanceType(Object p0) {
        return null;
    }

    /** Collects the player's settings; create() makes the instance. */
    public static class TBBuilder {
        private final java.util.Map<String, Object> settings = new java.util.HashMap<>();

        public TBBuilder() {
        }
        public TBBuilder(Activity activity) {
        }

        public void setBizCode(String bizCode) { settings.put("bizCode", bizCode); }
        public void setContentId(String contentId) { settings.put("contentId", contentId); }
        public void setUserId(long userId) { settings.put("userId", userId); }
        public void setVideoUrl(String videoUrl) { settings.put("videoUrl", videoUrl); }
        public void setMute(boolean mute) { settings.put("mute", mute); }
        public void setUTParams(java.util.HashMap<String, String> utParams) { settings.put("utParams", utParams); }
        public void setWidth(int width) { settings.put("width", width); }
        public void setVideoId(String videoId) { settings.put("videoId", videoId); }
        public void setVideoSource(String videoSource) { settings.put("videoSource", videoSource); }
        public void setHeight(int height) { settings.put("height", height); }
        public void setVideoLoop(boolean loop) { settings.put("loop", loop); }
        public void setVideoAspectRatio(DWAspectRatio ratio) { settings.put("aspectRatio", ratio); }
        public void setDWInstanceType(DWInstanceType type) { settings.put("instanceType", type); }

        /**
         * Of the collected settings only mute is applied, and a missing or false mute value gives
         * an unmuted instance; the activity passed to TBBuilder is ignored.
         */
        public TBHighPerformanceDWInstance create() {
            TBHighPerformanceDWInstance instance = new TBHighPerformanceDWInstance();
            instance.mute(Boolean.TRUE.equals(settings.get("mute")));
            return instance;
        }
    }
}
