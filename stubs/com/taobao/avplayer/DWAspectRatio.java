// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public class DWAspectRatio {
    public static DWAspectRatio DW_CENTER_CROP;
    public static DWAspectRatio DW_FIT_CENTER;
    public static DWAspectRatio DW_FIT_X_Y;
}
