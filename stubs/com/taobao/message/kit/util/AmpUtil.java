// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

public class AmpUtil {
    public static String getGroupIdFromOldGroupCcode(String p0, String p1) {
        return null;
    }
}
