// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public class DWVideoScreenType {
    public static DWVideoScreenType NORMAL;
}
