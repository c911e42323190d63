// Stand-in for the trade SDK (com.taobao.android.trade.locator.callback): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator.callback;

public class TbLocatorListener {
    public HandleResult getChildContainer(Object p0) {
        return null;
    }
    public void handleLocatorTo(Object p0, HandleResult p1, LocatorCompletion p2) {
        
    }
}
