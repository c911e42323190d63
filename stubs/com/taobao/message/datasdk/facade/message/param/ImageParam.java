// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.param): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.param;

public class ImageParam {
    public ImageParam() {
    }
    public ImageParam(String p0, int p1, int p2, Object p3, String p4) {
    }
}
