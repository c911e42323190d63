// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.util (com.taobao.android.weex_framework.util): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.util;

public class RunnableEx {
    public void safeRun() {
        
    }
}
