// Stand-in for cn.evvitra.ad.inland.base.VideoViewCenter of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class VideoViewCenter {
    /** A state listener that belongs to one player view. */
    public abstract static class DefaultVideoStateListener implements cn.evvitra.ad.inland.base.VideoViewCenter.VideoStateListener {
        public cn.evvitra.ad.inland.base.VideoViewCenter owner;
    }
    public interface VideoStateListener {
    }
    public android.view.View view;
    public android.view.Surface surface;
    public android.media.MediaPlayer player;
    public boolean surfaceAvailable;
    public cn.evvitra.ad.inland.base.VideoPlayListener playListener;
    /** The surface is ready: the player can start once it has a source. */
    public void onSurfaceReady() { }
}
