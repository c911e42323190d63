// Stand-in for the Taobao SDK package com.taobao.monitor.impl.processor.launcher (com.taobao.monitor.impl.processor.launcher): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.processor.launcher;

public class PageList {
    public static boolean k() {
        return false;
    }
}
