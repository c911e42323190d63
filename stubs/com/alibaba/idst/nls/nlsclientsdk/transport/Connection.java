// Stand-in for Connection from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.transport): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.transport;

public class Connection {
    public void sendText(String a0) {
    }
    public void sendBinary(byte[] a0) {
    }
}
