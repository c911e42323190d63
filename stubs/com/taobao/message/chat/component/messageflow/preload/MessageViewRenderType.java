// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.preload): how a pooled view was rendered ahead of use.
package com.taobao.message.chat.component.messageflow.preload;

public enum MessageViewRenderType {
    NONE
}
