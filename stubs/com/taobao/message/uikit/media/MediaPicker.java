// Stand-in for the messaging SDK (com.taobao.message.uikit.media): only the members the app calls; no service behind it.
package com.taobao.message.uikit.media;

import android.content.Intent;

public class MediaPicker {
    public void startMediaPickActivity(Object p0, int p1, Intent p2) {
        
    }
}
