// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.preload): the pool of views rendered ahead of use; nothing renders ahead here, so it is empty.
package com.taobao.message.chat.component.messageflow.preload;

public class MessageViewRenderPool {
    /** A view rendered ahead under name, or null when there is none. */
    public Object acquire(String name, MessageViewRenderType type) {
        return null;
    }
}
