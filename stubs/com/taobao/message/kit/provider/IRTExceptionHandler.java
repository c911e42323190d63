// Stand-in for the messaging SDK (com.taobao.message.kit.provider): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider;

import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;

public interface IRTExceptionHandler {
    void onRTException(MsgRTExceptionInfo p0);
}
