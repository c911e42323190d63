// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public interface IDWVideoLifecycleListener2 {
    void onVideoClose();
    void onVideoComplete();
    void onVideoError(Object p0, int p1, int p2);
    void onVideoInfo(Object p0, long p1, long p2, long p3, Object p4);
    void onVideoPause(boolean p0);
    void onVideoPlay();
    void onVideoPrepared(Object p0);
    void onVideoProgressChanged(int p0, int p1, int p2);
    void onVideoScreenChanged(DWVideoScreenType p0);
    void onVideoSeekTo(int p0);
    void onVideoStart();
}
