// Stand-in for the update SDK (com.taobao.update.datasource.data): only the members the app calls; no service behind it.
package com.taobao.update.datasource.data;

public class UpdateDataListener {
    public void onUpdate(String p0, Object p1, boolean p2, String p3, String[] p4) {
        
    }
    public void onData(String p0, Object p1, boolean p2, String p3, String[] p4) {
        
    }
}
