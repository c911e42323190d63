// Stand-in for the messaging SDK (com.taobao.message.uikit.media.query.bean): only the members the app calls; no service behind it.
package com.taobao.message.uikit.media.query.bean;

public class VideoItem {
    public void setVideoPath(String p0) {
        
    }
    public void setImagePath(String p0) {
        
    }
    public void setDuration(int p0) {
        
    }
    public Object getDuration() {
        return null;
    }
    public Object getVideoPath() {
        return null;
    }
}
