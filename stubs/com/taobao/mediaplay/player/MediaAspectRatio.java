// Stand-in for the media-play SDK (com.taobao.mediaplay.player): only the members the app calls; no service behind it.
package com.taobao.mediaplay.player;

public class MediaAspectRatio {
    public static MediaAspectRatio DW_FIT_CENTER;
    public static MediaAspectRatio DW_CENTER_CROP;
    public static MediaAspectRatio DW_FIT_X_Y;
}
