// Stand-in for the trade SDK (com.taobao.android.trade.locator.callback): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator.callback;

public interface TbLocatorListener extends TbLocatorCallback {
    HandleResult getChildContainer(Object locatorId);

    void handleLocatorTo(Object target, HandleResult result, LocatorCompletion completion);
}
