// Stand-in for the Taobao SDK package com.taobao.monitor.impl.common (com.taobao.monitor.impl.common): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static Object o;
    public static Object needFragmentPop;
    public static boolean enableLargeViewCheck;
    public static boolean isDebug;
}
