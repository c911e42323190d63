// Stand-in for the messaging SDK (com.taobao.message.datasdk.service.callback): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.service.callback;

public class MonitorCallback {
    public MonitorCallback() {
    }
    public MonitorCallback(String p0, String p1, String p2, MergeCallBack p3) {
    }
}
