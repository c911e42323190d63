// Stand-in for EventHandlerWrapper from the maker's SDK (com.tmall.wireless.tangram3.eventbus): only the members the app calls.
package com.tmall.wireless.tangram3.eventbus;

public class EventHandlerWrapper {
    public EventHandlerWrapper() {
    }
    public EventHandlerWrapper(String a0, com.tmall.wireless.tangram3.eventbus.IEventHandlerReceiver a1) {
    }
}
