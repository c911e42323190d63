// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

public class FileUtil {
    public static void writeFile(Object p0, byte[] p1) {
        
    }
}
