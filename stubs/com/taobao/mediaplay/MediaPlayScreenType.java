// Stand-in for the media player SDK (com.taobao.mediaplay): how the player fills the screen.
package com.taobao.mediaplay;

public enum MediaPlayScreenType {
    NORMAL,
    PORTRAIT_FULL_SCREEN,
    LANDSCAPE_FULL_SCREEN
}
