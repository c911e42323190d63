// Stand-in for the live-room SDK (com.taobao.taolive.uikit.taolivedinamic): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.taolivedinamic;

import android.view.View;

public class TBLiveEventEmitterInterface {
    public boolean hasSubView(View p0) {
        return false;
    }
}
