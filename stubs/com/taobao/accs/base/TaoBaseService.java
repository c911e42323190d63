// Stand-in for the ACCS push-channel SDK (com.taobao.accs.base): only the members the app calls; no service behind it.
package com.taobao.accs.base;

public class TaoBaseService {
    public void onResponse(String p0, String p1, int p2, byte[] p3, Object p4) {
        
    }
    public void onBind(String p0, int p1, Object p2) {
        
    }
    public void onData(String p0, String p1, String p2, byte[] p3, Object p4) {
        
    }
    public void onSendData(String p0, String p1, int p2, Object p3) {
        
    }
    public void onUnbind(String p0, int p1, Object p2) {
        
    }
    public Object normalizePageSpm(String p0) {
        return null;
    }
    public TaoBaseService getInstance() {
        return this;
    }
    public void dispatchEvent(String p0, String p1) {
        
    }

    public static class ExtraInfo {
    }
}
