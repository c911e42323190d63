// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public class DWContext {
    public DWContext getActivity() {
        return this;
    }
    public boolean isMute() {
        return false;
    }
    public DWContext getResources() {
        return this;
    }
    public int getColor(int p0) {
        return 0;
    }
}
