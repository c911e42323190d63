// Stand-in for the messaging SDK (com.taobao.message.container.common.event): only the members the app calls; no service behind it.
package com.taobao.message.container.common.event;

public class EventProcessor {
}
