// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

import com.taobao.avplayer.core.protocol.DWTimelineObject;

public class DWConfigData {
    public DWTimelineObject getBeginAD() {
        return null;
    }
    public DWTimelineObject getEndAD() {
        return null;
    }
    public DWTimelineObject getPauseAD() {
        return null;
    }
}
