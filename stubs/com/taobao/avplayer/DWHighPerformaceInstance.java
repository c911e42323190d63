// Stand-in for the DW video player SDK (com.taobao.avplayer): the video player; no video engine stands behind it, so it shows an empty view and plays nothing.
package com.taobao.avplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.taobao.avplayer.common.IDWImageAdapter;

/**
 * Every Builder setter ignores its argument. Only a Context passed to the Builder is kept, and
 * create uses it to give the instance an empty FrameLayout as its view.
 */
public class DWHighPerformaceInstance {
    private final ViewGroup view;

    DWHighPerformaceInstance(Context context) {
        this.view = context != null ? new FrameLayout(context) : null;
    }

    public void mute(boolean p0) {
        
    }
    /** The player's view; the video engine is not available, so it stays empty. */
    public ViewGroup getView() {
        return view;
    }
    public void closeVideo() {
        
    }
    public void destroy() {
        
    }
    /** No video engine runs here, so the player never leaves its first state. */
    public int getVideoState() {
        return 0;
    }
    public boolean isFullScreen() {
        return false;
    }
    public void pauseVideo() {
        
    }
    public void playVideo() {
        
    }
    public void seekTo(int p0) {
        
    }
    public void setVideoLifecycleListener(Object p0) {
        
    }
    public Object setIVideoLoopCompleteListener(IDWVideoLoopCompleteListener p0) {
        return null;
    }
    public void start() {
        
    }

    public static class Builder {
        private Context context;

        public Builder() {
        }
        public Builder(Object activity) {
            // An argument that is not a Context, or the no-argument constructor, leaves context
            // null, so getView on the created instance returns null.
            this.context = activity instanceof Context ? (Context) activity : null;
        }

        public void setVideoUrl(String p0) {
            
        }
        public void setContentId(Object p0) {
            
        }
        public void setCId(Object p0) {
            
        }
        public void setLocalVideo(boolean p0) {
            
        }
        public void setVideoAspectRatio(Object p0) {
            
        }
        public void setNeedMSG(boolean p0) {
            
        }
        public void setNeedCloseUT(boolean p0) {
            
        }
        public void setNeedFirstPlayUT(boolean p0) {
            
        }
        public void setInitVideoScreenType(Object p0) {
            
        }
        public void setUserInfoAdapter(DWUserInfoAdapter p0) {
            
        }
        public void setUserId(long p0) {
            
        }
        public void setWidth(int p0) {
            
        }
        public void setHeight(int p0) {
            
        }
        public void setDWImageAdapter(IDWImageAdapter p0) {
            
        }
        public void setIDWNetworkAdapter(DWNetworkAdapter p0) {
            
        }
        public void setIDWUserTrackAdapter(Object p0) {
            
        }
        public void setConfigAdapter(DWConfigAdapter p0) {
            
        }
        public void setConfigParamsAdapter(Object p0) {
            
        }
        public void setDWAlarmAdapter(Object p0) {
            
        }
        public void setBizCode(String p0) {
            
        }
        public void setVideoToken(Object p0) {
            
        }
        public void setVideoId(String p0) {
            
        }
        public void setVideoSource(Object p0) {
            
        }
        public void setMuteIconDisplay(boolean p0) {
            
        }
        public void setNeedVideoCache(boolean p0) {
            
        }
        public void setScene(Object p0) {
            
        }
        public void setVideoLoop(boolean p0) {
            
        }
        public void setDWInstanceType(Object p0) {
            
        }
        public void setSourcePageName(Object p0) {
            
        }
        public DWHighPerformaceInstance create() {
            return new DWHighPerformaceInstance(context);
        }
    }
}
