// Stand-in for the live-room SDK (com.taobao.taolive.uikit.common): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.common;

import android.os.Message;

public interface IHandler {
    void handleMessage(Message p0);
}
