package com.taobao.trip.fliggybuy.buynew.basic.callback;

import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

/**
 * Handles the back key on the order page for one business. Returns true when it has taken the
 * back press, so the activity does not close itself.
 */
public interface BuyNewBackEventHandler {
    boolean handleBack(ZenvelixBuyNewActivity activity);
}
