package com.taobao.message.chat.message;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;

import app.util.StringBuilderFactory2;

/**
 * Failure listener for thumbnail preloading. Like the success listener it only logs, and only in
 * debug builds.
 */
class MessageSender$1$1 implements IPhenixListener<FailPhenixEvent> {
    final MessageSender$1 parent;

    MessageSender$1$1(MessageSender$1 parent) {
        this.parent = parent;
    }

    public boolean onHappen(FailPhenixEvent event) {
        if (Env.isDebug()) {
            MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("预热失败！url=").append(event.b())
                    .append(", resultCode=").append(event.f()).toString());
        }
        return false;
    }
}
