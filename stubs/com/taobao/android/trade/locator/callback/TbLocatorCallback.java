// Stand-in for the trade SDK (com.taobao.android.trade.locator.callback): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator.callback;

/** What a page binds to the locator centre for one locator action. */
public interface TbLocatorCallback {
}
