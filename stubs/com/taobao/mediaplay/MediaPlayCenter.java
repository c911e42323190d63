// Stand-in for the media-play SDK (com.taobao.mediaplay): only the members the app calls; no service behind it.
package com.taobao.mediaplay;

import android.content.Context;
import android.view.View;
import com.taobao.mediaplay.player.IMediaLoopCompleteListener;
import com.taobao.mediaplay.player.MediaAspectRatio;

/**
 * Keeps none of the settings it is given and plays nothing. Every setter and control call has an
 * empty body, and every listener setter returns null. getView gives null and isPlaying gives
 * false, so any caller that adds the view to a layout or waits for playback gets nothing.
 */
public class MediaPlayCenter {
    public MediaPlayCenter() {
    }
    public MediaPlayCenter(Context p0) {
    }
    public MediaPlayCenter(Object p0) {
    }

    /** The url being played; none, as no media engine plays here. */
    public String getMediaPlayUrl() {
        return null;
    }
    public void pause() {
        
    }
    public void setBusinessId(String p0) {
        
    }
    public void setUseCache(boolean p0) {
        
    }
    public void setVideoLoop(boolean p0) {
        
    }
    public void setPlayerType(int p0) {
        
    }
    public void setH265Enable(boolean p0) {
        
    }
    public void setShowNoWifiToast(boolean p0) {
        
    }
    public void hiddenMiniProgressBar(boolean p0) {
        
    }
    public void hideController() {
        
    }
    public void setNeedPlayControlView(boolean p0) {
        
    }
    public void setMute(boolean p0) {
        
    }
    public void setup() {
        
    }
    public void start() {
        
    }
    public View getView() {
        return null;
    }
    public void seekTo(int p0) {
        
    }
    public Object setMediaLifecycleListener(Object p0) {
        return null;
    }
    public void release() {
        
    }
    public void destroy() {
        
    }
    public boolean isPlaying() {
        return false;
    }
    public void setMediaId(String p0) {
        
    }
    public void setMediaUrl(String p0) {
        
    }
    public void setMediaSource(Object p0) {
        
    }
    public void setMediaType(Object p0) {
        
    }
    public void mute(boolean p0) {
        
    }
    public void hiddenPlayingIcon(boolean p0) {
        
    }
    public void setScenarioType(int p0) {
        
    }
    public void setBizCode(String p0) {
        
    }
    public void hiddenThumbnailPlayBtn(boolean p0) {
        
    }
    public void hiddenLoading(boolean p0) {
        
    }
    public void setNeedScreenButton(boolean p0) {
        
    }
    public void setMediaAspectRatio(MediaAspectRatio p0) {
        
    }
    public Object setMediaLoopCompleteListener(IMediaLoopCompleteListener p0) {
        return null;
    }
    public void showController() {
        
    }
    /** The play position in ms; no media engine plays here, so 0. */
    public int getCurrentPosition() {
        return 0;
    }
    /** The media's length in ms; unknown without a media engine, so 0. */
    public int getDuration() {
        return 0;
    }
    public void setIMediaLoopCompleteListener(IMediaLoopCompleteListener p0) {
        
    }
}
