// Stand-in for the trade SDK (com.taobao.android.trade.event): only the members the app calls; no service behind it.
package com.taobao.android.trade.event;

public class ThreadMode {
    public static ThreadMode MainThread;
}
