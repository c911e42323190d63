// Stand-in for the Taobao SDK package com.taobao.apm.monitor (com.taobao.apm.monitor): only the members the app calls; no service behind it.
package com.taobao.apm.monitor;

public class BundleWatch {
    public static void init() {
        
    }
}
