// Stand-in for the live-room SDK (com.taobao.taolive.uikit.video): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.video;

public class TBLiveVideoManager {
    public static void release() {
        
    }
}
