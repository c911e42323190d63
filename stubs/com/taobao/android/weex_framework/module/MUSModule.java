// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.module (com.taobao.android.weex_framework.module): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.module;

import android.content.Intent;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSInstance;

public class MUSModule {
    public MUSModule() {
    }
    public MUSModule(String name, MUSDKInstance instance) {
        this.instance = instance;
    }
    public MUSModule(Object p0, Object p1) {
    }

    private MUSDKInstance instance;

    public MUSInstance getInstance() {
        return instance;
    }
    public void onActivityResult(int p0, int p1, Intent p2) {
        
    }
    protected void onDestroy() {
        
    }
}
