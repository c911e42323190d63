// Stand-in for the DW video player SDK (com.taobao.avplayer.core.protocol): only the members the app calls; no service behind it.
package com.taobao.avplayer.core.protocol;

import java.util.Map;

public class DWTimelineObject {
    public DWInteractiveObject getPortraitMode() {
        return null;
    }
    public Map getUtParams() {
        return null;
    }
    public CharSequence getSource() {
        return null;
    }
}
