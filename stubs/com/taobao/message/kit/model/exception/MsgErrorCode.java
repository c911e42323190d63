// Stand-in for the messaging SDK (com.taobao.message.kit.model.exception): only the members the app calls; no service behind it.
package com.taobao.message.kit.model.exception;

public class MsgErrorCode {
    public static final String MSG_ERROR_FEED_BACK_ERR = "MSG_ERROR_FEED_BACK_ERR";
    public static final String MSG_ERR_MONITOR_TERMINATOR = "MSG_ERR_MONITOR_TERMINATOR";
}
