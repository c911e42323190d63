// Stand-in for the messaging SDK (com.taobao.message.container.common.event): a node that bubbles events up the chat container; no container is attached here, so nothing receives them.
package com.taobao.message.container.common.event;

public class EventProcessor {
    /** Returns whether a receiver handled the event; without a container none does. */
    public boolean dispatch(BubbleEvent<?> event) {
        return false;
    }
}
