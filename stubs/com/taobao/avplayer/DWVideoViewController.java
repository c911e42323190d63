// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public class DWVideoViewController {
    public DWVideoViewController() {
    }
    public DWVideoViewController(DWContext p0, boolean p1) {
    }

    public void mute(boolean p0) {
        
    }
    public android.view.View getView() {
        return null;
    }
    public void pauseVideo() {
        
    }
    public void playVideo() {
        
    }
    public Object getBaseVideoView() {
        return null;
    }
    public void registerIVideoLifecycleListener(IDWVideoLifecycleListener2 p0) {
        
    }
    public void setVideoSource(String p0, boolean p1) {
        
    }
    public void startVideoInner() {
        
    }
    public void destroy() {
        
    }
}
