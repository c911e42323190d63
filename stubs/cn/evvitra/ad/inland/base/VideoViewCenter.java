// Stand-in for cn.evvitra.ad.inland.base.VideoViewCenter of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class VideoViewCenter {
    public interface DefaultVideoStateListener extends cn.evvitra.ad.inland.base.VideoViewCenter.VideoStateListener {
        public static final java.lang.Object owner = null;
    }
    public interface VideoStateListener {
    }
    public android.view.View view;
    public android.view.Surface surface;
    public android.media.MediaPlayer player;
    public boolean surfaceAvailable;
}
