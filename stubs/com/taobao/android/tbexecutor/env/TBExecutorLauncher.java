// Stand-in for the Taobao SDK package com.taobao.android.tbexecutor.env (com.taobao.android.tbexecutor.env): only the members the app calls; no service behind it.
package com.taobao.android.tbexecutor.env;

import android.app.Application;

public class TBExecutorLauncher {
    public static void init(Application p0) {
        
    }
}
