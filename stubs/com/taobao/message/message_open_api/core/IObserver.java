// Stand-in for the messaging SDK (com.taobao.message.message_open_api.core): only the members the app calls; no service behind it.
package com.taobao.message.message_open_api.core;

public interface IObserver {
    void onError(CallException p0);
}
