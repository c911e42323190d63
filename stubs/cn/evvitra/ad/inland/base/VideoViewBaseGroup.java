// Stand-in for cn.evvitra.ad.inland.base.VideoViewBaseGroup of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class VideoViewBaseGroup {
    /** The play listener a group view gives its player. */
    public abstract static class InnerPlayListener implements cn.evvitra.ad.inland.base.VideoPlayListener {
        public cn.evvitra.ad.inland.base.VideoViewBaseGroup owner;
    }
    public cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener adVideoListener;
}
