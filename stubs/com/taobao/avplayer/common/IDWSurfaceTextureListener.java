// Stand-in for the DW video player SDK (com.taobao.avplayer.common): only the members the app calls; no service behind it.
package com.taobao.avplayer.common;

import com.taobao.avplayer.player.TextureVideoView;

public class IDWSurfaceTextureListener {
    public void updated(TextureVideoView p0) {
        
    }
}
