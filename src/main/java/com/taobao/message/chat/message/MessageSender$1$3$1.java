package com.taobao.message.chat.message;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;

import app.util.BuilderMapPutter;

/**
 * Background error report for a failed image or video batch, carrying the code and message passed
 * to onError.
 */
class MessageSender$1$3$1 extends BaseRunnable {
    final MessageSender$1$3 parent;
    final String errorCode;
    final String errorMsg;

    MessageSender$1$3$1(MessageSender$1$3 parent, String errorCode, String errorMsg) {
        this.parent = parent;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public void execute() {
        StringBuilder logText = new StringBuilder();
        logText.append(errorCode);
        logText.append(errorMsg);
        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
        HashMap map = new HashMap();
        BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
        // Serializes tempList, the models that were actually sent, rather than the picked items.
        // The report is tagged with the owning sender's bizType.
        map.put("message", JSON.toJSONString(parent.tempList));
        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(parent.task.sender.bizType));
    }

}
