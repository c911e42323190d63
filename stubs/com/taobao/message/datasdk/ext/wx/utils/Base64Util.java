// Stand-in for the messaging SDK (com.taobao.message.datasdk.ext.wx.utils): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.ext.wx.utils;

public class Base64Util {
    public static String decode(String p0) {
        return null;
    }
}
