// Stand-in for tv.danmaku.ijk.media.player.AbstractMediaPlayer of ijkplayer (not served): the base of the players.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
}
