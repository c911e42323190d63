// Stand-in for the media-play SDK (com.taobao.mediaplay): only the members the app calls; no service behind it.
package com.taobao.mediaplay;

import android.app.Activity;
import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.taolive.uikit.livecard.VideoViewAdapter;

public class MediaPlayViewProxy {
    public MediaPlayViewProxy() {
    }
    public MediaPlayViewProxy(Activity p0, boolean p1, String p2) {
    }

    public CharSequence j() {
        return null;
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
