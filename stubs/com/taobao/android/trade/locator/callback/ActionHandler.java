// Stand-in for the trade SDK (com.taobao.android.trade.locator.callback): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator.callback;

import com.taobao.android.trade.locator.TbLocatorCenter;

public class ActionHandler {
    public Object handleAction(TbActionListener p0, TbLocatorCenter p1, Object p2) {
        return null;
    }
}
