// Stand-in for the media-play SDK (com.taobao.mediaplay.player): only the members the app calls; no service behind it.
package com.taobao.mediaplay.player;

public class IMediaLoopCompleteListener {
    public void onLoopCompletion() {
        
    }
}
