// Stand-in for the live-room SDK (com.taobao.taolive.uikit.livecard): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.livecard;

public class LiveEvent {
    public int curEventType;

    public LiveEvent() {
    }
    public LiveEvent(int p0) {
    }
}
