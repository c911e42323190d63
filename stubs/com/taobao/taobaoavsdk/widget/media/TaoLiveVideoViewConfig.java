// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.widget.media): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.widget.media;

public class TaoLiveVideoViewConfig {
    public String b;
    public CharSequence c;
    public Object o;
    public CharSequence a;
    public Object l;

    public TaoLiveVideoViewConfig() {
    }
    public TaoLiveVideoViewConfig(String p0) {
    }
}
