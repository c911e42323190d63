// Stand-in for the messaging SDK (com.taobao.message.filetransfer.datasource.filetransferdetail.remote): only the members the app calls; no service behind it.
package com.taobao.message.filetransfer.datasource.filetransferdetail.remote;

public class BaseHttpRequest {
    public String url;

    public BaseHttpRequest() {
    }
    public BaseHttpRequest(Object p0, String p1) {
    }

    public BaseHttpRequest getMonitorUrl(String p0) {
        return this;
    }
    public byte[] execute() {
        return null;
    }
}
