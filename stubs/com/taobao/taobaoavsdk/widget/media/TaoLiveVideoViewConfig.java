// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.widget.media): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.widget.media;

public class TaoLiveVideoViewConfig {
    public int b;
    public int c;
    public Object o;
    public int a;
    public Object l;

    public TaoLiveVideoViewConfig() {
    }
    public TaoLiveVideoViewConfig(String p0) {
    }
}
