// Stand-in for the live-room SDK (com.taobao.taolive.uikit.livecard): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.livecard;

import android.content.Context;
import android.view.View;

public class TaoliveVideoFrame {
    public TaoliveVideoFrame() {
    }
    public TaoliveVideoFrame(Context p0) {
    }

    public void destroy() {
        
    }
    public void startVideo(Object p0) {
        
    }
    public View getVideoView() {
        return null;
    }
}
