// Stand-in for PlayStatus from the maker's SDK (com.alibaba.ais.vrsdk.panovr.media): only the members the app calls.
package com.alibaba.ais.vrsdk.panovr.media;

public enum PlayStatus {
    STATUS_IDLE, STATUS_PLAYING, STATUS_PAUSED, STATUS_READY, STATUS_PREPARING, STATUS_STOPPED;

}
