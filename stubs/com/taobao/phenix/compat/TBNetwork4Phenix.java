// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat): only the members the app calls; no service behind it.
package com.taobao.phenix.compat;

import android.app.Application;

public class TBNetwork4Phenix {
    public static void c(Application p0) {
        
    }
    public static void d() {
        
    }
}
