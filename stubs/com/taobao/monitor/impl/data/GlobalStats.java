// Stand-in for the Taobao SDK package com.taobao.monitor.impl.data (com.taobao.monitor.impl.data): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.data;

public class GlobalStats {
    public static boolean c;
}
