// Stand-in for the messaging SDK (com.taobao.message.kit.model.exception): the SDK's named error codes.
package com.taobao.message.kit.model.exception;

public class MsgErrorCode {
    public static final String MSG_ERROR_FEED_BACK_ERR = "MSG_ERROR_FEED_BACK_ERR";
    public static final MsgErrorCode MSG_ERR_MONITOR_TERMINATOR = new MsgErrorCode("MSG_ERR_MONITOR_TERMINATOR");

    private final String errorCode;

    private MsgErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
