// Stand-in for the messaging SDK (com.taobao.message.container.common.event): an event bubbled up the chat container; keeps what it is given.
package com.taobao.message.container.common.event;

import java.util.Map;

public class BubbleEvent<T> {
    public Map data;
    public String name;
    public T object;
    public int intArg0;
    public String strArg0;
    public String strArg1;

    public BubbleEvent() {
    }

    public BubbleEvent(String name) {
        this.name = name;
    }
}
