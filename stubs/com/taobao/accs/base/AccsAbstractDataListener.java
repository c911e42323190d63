// Stand-in for the ACCS push-channel SDK (com.taobao.accs.base): only the members the app calls; no service behind it.
package com.taobao.accs.base;

public class AccsAbstractDataListener {
    public void onBind(String p0, int p1, TaoBaseService.ExtraInfo p2) {
        
    }
    public void onData(String p0, String p1, String p2, byte[] p3, TaoBaseService.ExtraInfo p4) {
        
    }
    public void onResponse(String p0, String p1, int p2, byte[] p3, TaoBaseService.ExtraInfo p4) {
        
    }
    public void onSendData(String p0, String p1, int p2, TaoBaseService.ExtraInfo p3) {
        
    }
    public void onUnbind(String p0, int p1, TaoBaseService.ExtraInfo p2) {
        
    }
}
