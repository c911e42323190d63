// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public interface IDWVideoLifecycleListener {
    void onVideoClose();
    void onVideoComplete();
    void onVideoError(Object p0, int p1, int p2);
    void onVideoFullScreen();
    void onVideoInfo(Object p0, int p1, int p2);
    void onVideoNormalScreen();
    void onVideoPause(boolean p0);
    void onVideoPlay();
    void onVideoPrepared(Object p0);
    void onVideoProgressChanged(int p0, int p1, int p2);
    void onVideoSeekTo(int p0);
    void onVideoStart();
    default boolean hook() {
        return false;
    }
    default void onLoopCompletion() {
        
    }
    default void onMutedChange(boolean p0) {
        
    }
}
