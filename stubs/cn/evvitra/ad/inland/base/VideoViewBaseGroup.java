// Stand-in for cn.evvitra.ad.inland.base.VideoViewBaseGroup of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class VideoViewBaseGroup {
    public interface InnerPlayListener {
        public static final java.lang.Object owner = null;
    }
}
