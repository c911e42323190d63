// Stand-in for IEventHandlerReceiver from the maker's SDK (com.tmall.wireless.tangram3.eventbus): only the members the app calls.
package com.tmall.wireless.tangram3.eventbus;

public interface IEventHandlerReceiver {
}
