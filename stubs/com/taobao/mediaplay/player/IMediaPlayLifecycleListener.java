// Stand-in for the media-play SDK (com.taobao.mediaplay.player): only the members the app calls; no service behind it.
package com.taobao.mediaplay.player;

import com.taobao.mediaplay.MediaPlayScreenType;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IMediaPlayLifecycleListener {
    void onMediaStart();
    void onMediaPause(boolean p0);
    void onMediaPlay();
    void onMediaSeekTo(int p0);
    void onMediaProgressChanged(int p0, int p1, int p2);
    void onMediaPrepared(IMediaPlayer p0);
    void onMediaError(IMediaPlayer p0, int p1, int p2);
    void onMediaComplete();
    void onMediaScreenChanged(MediaPlayScreenType p0);
    void onMediaInfo(IMediaPlayer p0, long p1, long p2, long p3, Object p4);
}
