// Stand-in for BusSupport from the maker's SDK (com.tmall.wireless.tangram3.eventbus): only the members the app calls.
package com.tmall.wireless.tangram3.eventbus;

public class BusSupport {
    public Object post(com.tmall.wireless.tangram3.eventbus.Event a0) {
        return null;
    }
    public void c(com.tmall.wireless.tangram3.eventbus.Event a0) {
    }
    public void d(com.tmall.wireless.tangram3.eventbus.EventHandlerWrapper a0) {
    }
}
