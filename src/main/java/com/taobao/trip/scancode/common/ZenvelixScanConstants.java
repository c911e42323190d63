package com.taobao.trip.scancode.common;

/**
 * Constants of the scan page.
 */
public class ZenvelixScanConstants {

    /** Why scanning stops. */
    public enum REASON {
        /** a picture was picked from the album */
        ALBUM,
        /** the scan mode was switched */
        MODE_CHANGE,
        /** several codes were found */
        MULTI,
        /** the page was paused */
        ON_PAUSE,
        /** one code was found */
        SINGLE,
        /** the code is not supported */
        UN_SUPPORT
    }
}
