// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

import android.app.Activity;
import android.view.View;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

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
    public void mute(boolean p0) {
        
    }
    public boolean getVideoState() {
        return false;
    }
    public void playVideo() {
        
    }
    public int getCurrentPosition() {
        return 0;
    }
    public boolean isMute() {
        return false;
    }
    public void destroy() {
        
    }
    public Object setInstanceType(Object p0) {
        return null;
    }

    public static class TBBuilder {
        public TBBuilder() {
        }
        public TBBuilder(Activity p0) {
        }
    }
}
