// Stand-in for the messaging SDK (com.taobao.message.kit.model.exception): only the members the app calls; no service behind it.
package com.taobao.message.kit.model.exception;

import java.util.HashMap;

public class MsgRTExceptionInfo {
    public void setmExtParams(HashMap p0) {
        
    }
    public void setTraceId(String p0) {
        
    }
    public void setmErrCode(String p0) {
        
    }
}
