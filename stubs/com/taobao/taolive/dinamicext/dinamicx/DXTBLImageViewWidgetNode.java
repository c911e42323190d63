// Stand-in for the live-room SDK (com.taobao.taolive.dinamicext.dinamicx): only the members the app calls; no service behind it.
package com.taobao.taolive.dinamicext.dinamicx;

public class DXTBLImageViewWidgetNode {

    public static class Builder {
    }
}
