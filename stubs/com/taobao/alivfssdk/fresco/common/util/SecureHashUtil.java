// Stand-in for the Taobao SDK package com.taobao.alivfssdk.fresco.common.util (com.taobao.alivfssdk.fresco.common.util): only the members the app calls; no service behind it.
package com.taobao.alivfssdk.fresco.common.util;

public class SecureHashUtil {
    public static String a(byte[] p0) {
        return null;
    }
}
