// Stand-in for the DW video player SDK (com.taobao.avplayer.component.weex): only the members the app calls; no service behind it.
package com.taobao.avplayer.component.weex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import java.util.HashMap;

public class WXInteractiveComponent {
    private WXSDKInstance instance;

    public WXInteractiveComponent() {
    }
    public WXInteractiveComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
    }

    /** The Context of the weex instance the component belongs to. */
    public android.content.Context getContext() {
        return instance == null ? null : instance.getContext();
    }
    public void setVideoID(String p0) {
        
    }
    public void setSrc(String p0) {
        
    }
    public void onVideoStart() {
        
    }
    public void onVideoComplete() {
        
    }
    public void onVideoPlay() {
        
    }
    public void onVideoPause(boolean p0) {
        
    }
    public void onVideoSeekTo(int p0) {
        
    }
    public void onVideoError(Object p0, int p1, int p2) {
        
    }
    public void onVideoClose() {
        
    }
    public void onLoopCompletion() {
        
    }
    public void destroy() {
        
    }
    public void setUtParams(HashMap<String, String> p0) {
        
    }
}
