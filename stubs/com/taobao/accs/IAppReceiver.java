// Stand-in for the ACCS push-channel SDK (com.taobao.accs): only the members the app calls; no service behind it.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int p0);
    void onUnbindApp(int p0);
    void onBindUser(String p0, int p1);
    void onUnbindUser(int p0);
    void onSendData(String p0, int p1);
    Map getAllServices();
    String getService(String p0);
    void onData(String p0, String p1, byte[] p2);
}
