// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

import com.taobao.android.weex_framework.bridge.MUSCallback;

public class IWeexJSBridge {
    public void callAsync(String p0, String p1, String p2, Object p3, MUSValue p4, MUSCallback p5, MUSCallback p6, MUSCallback p7) {
        
    }
}
