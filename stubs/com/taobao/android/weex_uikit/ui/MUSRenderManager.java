// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

public class MUSRenderManager {
    public boolean isPreciseExposeEnabled() {
        return false;
    }
    public void setRootNode(UINodeGroup p0) {
        
    }
}
