// Stand-in for the messaging SDK (com.taobao.message.message_open_api.core): only the members the app calls; no service behind it.
package com.taobao.message.message_open_api.core;

public class CallException extends RuntimeException {
    public CallException() {
        super();
    }
    public CallException(String p0, String p1) {
    }
    public CallException(String p0) {
        super(p0);
    }
}
