// Stand-in for the media-play SDK (com.taobao.mediaplay): only the members the app calls; no service behind it.
package com.taobao.mediaplay;

import android.app.Activity;
import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.taolive.uikit.livecard.VideoViewAdapter;

public class MediaPlayViewProxy {
    private android.view.View view;

    public MediaPlayViewProxy() {
    }
    /** The player's view is a blank frame: no video decoder plays in it here. */
    public MediaPlayViewProxy(Activity activity, boolean p1, String p2) {
        view = new android.widget.FrameLayout(activity);
    }

    /** The player's view. */
    public android.view.View j() {
        return view;
    }
    public void x(VideoViewAdapter p0) {
        
    }
    public void F(VideoViewAdapter p0) {
        
    }
    public void P(boolean p0, int p1, int p2, int p3, int p4) {
        
    }
    public void T(String p0) {
        
    }
    public Object R(int p0) {
        return null;
    }
    public void K(boolean p0) {
        
    }
    public Object o(Object p0) {
        return null;
    }
    public void s() {
        
    }
    public void d() {
        
    }
    public boolean k() {
        return false;
    }
    public void B(String p0) {
        
    }
    public void I(MediaLiveInfo p0, Object p1) {
        
    }
    public void d0() {
        
    }
    public void e0() {
        
    }
    public Object U(Object p0) {
        return null;
    }
}
