// Stand-in for the Weex rendering engine SDK (com.taobao.weex.dom): only the members the app calls; no service behind it.
package com.taobao.weex.dom;

public class WXImageQuality {
    public static WXImageQuality ORIGINAL;
}
