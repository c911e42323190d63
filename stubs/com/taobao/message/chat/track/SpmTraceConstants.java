// Stand-in for the messaging SDK (com.taobao.message.chat.track): only the members the app calls; no service behind it.
package com.taobao.message.chat.track;

public class SpmTraceConstants {
    public static String MSG_SPM_A_SECTION;
}
