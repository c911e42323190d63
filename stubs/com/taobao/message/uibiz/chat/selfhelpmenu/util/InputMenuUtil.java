// Stand-in for the messaging SDK (com.taobao.message.uibiz.chat.selfhelpmenu.util): only the members the app calls; no service behind it.
package com.taobao.message.uibiz.chat.selfhelpmenu.util;

public class InputMenuUtil {
    public static Object getQueryKey(String p0, String p1) {
        return null;
    }
}
