// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer of ijkplayer (not served): the player interface and its listeners.
package tv.danmaku.ijk.media.player;

/**
 * This stub declares only listener interfaces, unlike ijkplayer's IMediaPlayer, which also
 * declares playback methods such as start, pause and release.
 */
public interface IMediaPlayer {
    public interface OnCompletionListener {
        void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer p0);
    }
    public interface OnErrorListener {
        boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer p0, int p1, int p2);
    }
    public interface OnInfoListener {
        boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer p0, long p1, long p2, long p3, java.lang.Object p4);
    }
    public interface OnPreparedListener {
        void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer p0);
    }
    public interface OnSeekCompletionListener {
        void onSeekComplete(tv.danmaku.ijk.media.player.IMediaPlayer p0);
    }
}
