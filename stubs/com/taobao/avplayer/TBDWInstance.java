// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

import android.app.Activity;
import android.view.View;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;
import java.util.HashMap;

/**
 * Each method is empty or returns a fixed 0, null or false, and the TBBuilder setters ignore their
 * arguments.
 */
public class TBDWInstance {
    public void seekTo(int p0) {
        
    }
    public void pauseVideo() {
        
    }
    public void setFrame(int p0, int p1) {
        
    }
    public void start() {
        
    }
    public void setVideoLifecycleListener(Object p0) {
        
    }
    public void setIDWMutedChangeListener(Object p0) {
        
    }
    public void hideCloseView() {
        
    }
    public void hideController() {
        
    }
    public View getView() {
        return null;
    }
    public void mute(boolean p0) {
        
    }
    public int getVideoState() {
        return 0;
    }
    public void playVideo() {
        
    }
    public int getCurrentPosition() {
        return 0;
    }
    public boolean isMute() {
        return false;
    }
    /** Whether an ad plays before the video; no player runs here, so none does. */
    public boolean adIsPlaying() {
        return false;
    }
    public boolean isFullScreen() {
        return false;
    }
    public void toggleScreen() {
        
    }
    public void destroy() {
        
    }
    public void needAD(boolean p0) {
        
    }
    public void showOrHideInteractive(boolean p0) {
        
    }
    public void showTopEventView() {
        
    }
    public void showGoodsListView() {
        
    }
    public void hideGoodsListView() {
        
    }
    public void hideTopEventView() {
        
    }
    public boolean isSmallWindow() {
        return false;
    }
    public void toNormal() {
        
    }
    public void toSmall() {
        
    }

    public static class TBBuilder {
        public TBBuilder() {
        }
        public TBBuilder(Activity p0) {
        }

        public void setVideoUrl(String p0) {
            
        }
        public void setScene(String p0) {
            
        }
        public void setDWInstanceType(DWInstanceType p0) {
            
        }
        public void setVideoLoop(boolean p0) {
            
        }
        public void setMute(boolean p0) {
            
        }
        public void setContentId(String p0) {
            
        }
        public void setNeedBackCover(boolean p0) {
            
        }
        public void setVideoSource(String p0) {
            
        }
        public void setVideoId(String p0) {
            
        }
        public void setBizCode(String p0) {
            
        }
        public void setUTParams(HashMap p0) {
            
        }
        public void setVideoAspectRatio(DWAspectRatio p0) {
            
        }
        public void setInteractiveId(long p0) {
            
        }
        public void setUserId(long p0) {
            
        }
        public void setNeedFrontCover(boolean p0) {
            
        }
        public void setFrontCoverData(DWFrontCover p0) {
            
        }
        public void hiddenMiniProgressBar(boolean p0) {
            
        }
        public void hiddenNetworkErrorView(boolean p0) {
            
        }
        public void hiddenToastView(boolean p0) {
            
        }
        public void hiddenPlayingIcon(boolean p0) {
            
        }
        public void hiddenGestureView(boolean p0) {
            
        }
        public void hiddenLoading(boolean p0) {
            
        }
        public void hiddenPlayErrorView(boolean p0) {
            
        }
        public void setMuteDisplay(boolean p0) {
            
        }
        public void setWidth(int p0) {
            
        }
        public void setHeight(int p0) {
            
        }
        /**
         * create always returns null, so any call on its result throws a NullPointerException.
         */
        public TBDWInstance create() {
            return null;
        }
    }
}
