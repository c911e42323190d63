// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.module (com.taobao.android.weex_framework.module): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.module;

import android.content.Intent;
import com.taobao.android.weex_framework.MUSDKInstance;

public class MUSModule {
    public MUSModule() {
    }
    public MUSModule(String p0, MUSDKInstance p1) {
    }
    public MUSModule(Object p0, Object p1) {
    }

    public void onActivityResult(int p0, int p1, Intent p2) {
        
    }
    protected void onDestroy() {
        
    }
}
