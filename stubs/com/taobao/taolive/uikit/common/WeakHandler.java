// Stand-in for the live-room SDK (com.taobao.taolive.uikit.common): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.common;

import android.os.Handler;

public class WeakHandler extends Handler {
    public WeakHandler() {
        super();
    }
    public WeakHandler(IHandler p0) {
    }
}
