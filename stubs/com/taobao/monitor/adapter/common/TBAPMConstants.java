// Stand-in for the Taobao SDK package com.taobao.monitor.adapter.common (com.taobao.monitor.adapter.common): only the members the app calls; no service behind it.
package com.taobao.monitor.adapter.common;

public class TBAPMConstants {
    public static Object h;
}
