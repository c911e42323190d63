package com.taobao.message.chat.message;

import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;

import app.util.StringBuilderFactory2;

/**
 * Callback for one image or video batch. tempList is the list passed to sendMessages, so events
 * cover only models that passed the image data fill.
 */
class MessageSender$1$3 implements DataCallback<List<Message>> {
    final MessageSender$1 task;
    final List tempList;

    MessageSender$1$3(MessageSender$1 task, List tempList) {
        this.task = task;
        this.tempList = tempList;
    }

    /**
     * Success is reported once for the whole batch, not once per message.
     */
    public void onData(List<Message> messages) {
        task.sender.reportSendErrEvent(tempList, "0", "success");
        if (Env.isDebug()) {
            for (Message message : messages) {
                MessageLog.d("MessageSender", StringBuilderFactory2.newBuilder("send Success: ").append(message.getSendTime()).append(" sort:").append(message.getSortTimeMicrosecond()).append(" path:").append((new NewImageMsgBody(message.getOriginalData(), message.getLocalExt())).getLocalThumbnailPath()).toString());
            }
        }

    }

    public void onError(final String errorCode, final String errorMsg, Object extra) {
        // The event is dispatched synchronously inside the callback. The remote error report
        // follows on a background task.
        task.sender.reportSendErrEvent(tempList, errorCode, errorMsg);
        if (MessageLog.isDebug()) {
            StringBuilder debugText = new StringBuilder();
            debugText.append("sendImageAndVideo 发送图片或适配 send message error:");
            debugText.append(errorCode);
            debugText.append(", info:");
            debugText.append(errorMsg);
            MessageLog.d("BaseRunnable", debugText.toString());
        }

        Coordinator.doBackGroundTask(new MessageSender$1$3$1(this, errorCode, errorMsg));
    }

    public void onComplete() {
    }

}
