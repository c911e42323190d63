// Stand-in for the DW video player SDK (com.taobao.avplayer): how the player fills the screen.
package com.taobao.avplayer;

public enum DWVideoScreenType {
    NORMAL
}
