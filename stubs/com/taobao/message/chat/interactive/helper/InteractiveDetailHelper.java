// Stand-in for the messaging SDK (com.taobao.message.chat.interactive.helper): only the members the app calls; no service behind it.
package com.taobao.message.chat.interactive.helper;

import java.util.List;

public class InteractiveDetailHelper {
    public static String b(List p0, List p1, List p2) {
        return null;
    }
    public static CharSequence a(List p0, List p1, List p2, List p3) {
        return null;
    }
}
