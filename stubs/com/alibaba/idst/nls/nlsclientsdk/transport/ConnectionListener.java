// Stand-in for ConnectionListener from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.transport): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.transport;

public interface ConnectionListener {
    void onOpen();
    void onClose(int code, String s);
    void onMessage(String message);
    void onMessage(java.nio.ByteBuffer bytes);
    void onError(Exception exception);
    void onFail(int fail, String msg);
}
