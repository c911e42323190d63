// Stand-in for the Taobao SDK package com.taobao.downloader.util (com.taobao.downloader.util): only the members the app calls; no service behind it.
package com.taobao.downloader.util;

public class Md5Util {
    public static String getTextMd5(String p0) {
        return null;
    }
}
