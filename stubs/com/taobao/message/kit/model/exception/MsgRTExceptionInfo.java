// Stand-in for the messaging SDK (com.taobao.message.kit.model.exception): one runtime error report, kept as given.
package com.taobao.message.kit.model.exception;

import java.util.HashMap;

public class MsgRTExceptionInfo {
    private HashMap<String, String> mExtParams;
    private String traceId;
    private MsgErrorCode mErrCode;

    public void setmExtParams(HashMap<String, String> extParams) {
        this.mExtParams = extParams;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setmErrCode(MsgErrorCode errCode) {
        this.mErrCode = errCode;
    }
}
