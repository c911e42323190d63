// Stand-in for the Taobao SDK package com.taobao.monitor.procedure (com.taobao.monitor.procedure): only the members the app calls; no service behind it.
package com.taobao.monitor.procedure;

public class ViewToken {
    public static final int VIEW_TYPE_TAG = 1;
    public static final int LARGE_VIEW_TAG = 2;
    public static final int PAGE_ROOT_TAG = 3;
}
