// Stand-in for the messaging SDK (com.taobao.message.container.common.event): an event a chat container sends down to its components; keeps what it is given.
package com.taobao.message.container.common.event;

public class NotifyEvent<T> {
    public T object;
}
