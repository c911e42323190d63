// Stand-in for the ZCache offline-package SDK (com.taobao.zcache): only the members the app calls; no service behind it.
package com.taobao.zcache;

public class UpdateManager {
    public static void onPackUpdated(String p0) {
        
    }
}
