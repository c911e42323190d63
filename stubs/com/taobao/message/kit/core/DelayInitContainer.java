// Stand-in for the messaging SDK (com.taobao.message.kit.core): only the members the app calls; no service behind it.
package com.taobao.message.kit.core;

import com.taobao.message.uikit.media.MediaPicker;

public class DelayInitContainer {
    public static DelayInitContainer getInstance() {
        return sInstance;
    }
    public MediaPicker get(Class p0) {
        return null;
    }

    private static final DelayInitContainer sInstance = new DelayInitContainer();
}
