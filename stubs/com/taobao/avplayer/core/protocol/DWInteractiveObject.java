// Stand-in for the DW video player SDK (com.taobao.avplayer.core.protocol): only the members the app calls; no service behind it.
package com.taobao.avplayer.core.protocol;

public class DWInteractiveObject {
    public String getJsData() {
        return null;
    }
}
