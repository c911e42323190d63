// Stand-in for PlayStatus from the maker's SDK (com.alibaba.ais.vrsdk.panovr.media): only the members the app calls.
package com.alibaba.ais.vrsdk.panovr.media;

public class PlayStatus {
    public static final com.alibaba.ais.vrsdk.panovr.media.PlayStatus STATUS_IDLE = null;
    public static final boolean STATUS_PLAYING = false;
    public static final String STATUS_PAUSED = "STATUS_PAUSED";
    public static final com.alibaba.ais.vrsdk.panovr.media.PlayStatus STATUS_READY = null;
    public static final com.alibaba.ais.vrsdk.panovr.media.PlayStatus STATUS_PREPARING = null;
    public static final com.alibaba.ais.vrsdk.panovr.media.PlayStatus STATUS_STOPPED = null;
}
