// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.param): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.param;

public class VideoParam {
    public VideoParam() {
    }
    public VideoParam(Object p0, Object p1, String p2) {
    }
}
