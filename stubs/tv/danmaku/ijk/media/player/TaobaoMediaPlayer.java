// Stand-in for tv.danmaku.ijk.media.player.TaobaoMediaPlayer of ijkplayer (not served): the native player engine is not here, so it keeps its options and never plays.
package tv.danmaku.ijk.media.player;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class TaobaoMediaPlayer extends AbstractMediaPlayer {
    private final Map<String, Long> options = new HashMap<>();

    public TaobaoMediaPlayer(Application application) {
    }

    /** Keeps an option under its category and name. */
    public void _setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    /** Nothing is played, so the position stays at the start. */
    public long getCurrentPosition() {
        return 0L;
    }
}
