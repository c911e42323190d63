// Stand-in for the ACCS push-channel SDK (com.taobao.accs.utl): only the members the app calls; no service behind it.
package com.taobao.accs.utl;

public class ALog {
    public static void setUseTlog(boolean p0) {
        
    }
}
