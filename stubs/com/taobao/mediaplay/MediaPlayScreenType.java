// Stand-in for the media-play SDK (com.taobao.mediaplay): only the members the app calls; no service behind it.
package com.taobao.mediaplay;

import com.taobao.avplayer.DWVideoScreenType;

public class MediaPlayScreenType {
    public static DWVideoScreenType NORMAL;
    public static final String PORTRAIT_FULL_SCREEN = "PORTRAIT_FULL_SCREEN";
    public static final String LANDSCAPE_FULL_SCREEN = "LANDSCAPE_FULL_SCREEN";
}
