package com.taobao.message.chat.message;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import app.util.StringBuilderFactory2;

/**
 * Success listener for thumbnail preloading. It does nothing but log, and only in debug builds.
 */
class MessageSender$1$2 implements IPhenixListener<SuccPhenixEvent> {
    final MessageSender$1 parent;

    MessageSender$1$2(MessageSender$1 parent) {
        this.parent = parent;
    }

    public boolean onHappen(SuccPhenixEvent event) {
        if (Env.isDebug()) {
            MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("预热成功！url=").append(event.b())
                    .append(", 是否从内存缓存加载=").append(event.g())
                    .append(", 宽=").append(event.e().getBitmap().getWidth())
                    .append(", 高=").append(event.e().getBitmap().getHeight()).toString());
        }

        return false;
    }

}
