// Stand-in for the purchase SDK (com.taobao.android.purchase.core.dinamcX.constructor): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.dinamcX.constructor;

public class TradeCountDownConstructor {
}
