/*
 * Extends BuyNewPayActionHandler with an abstract handleResponse(Context, MtopResponse) step for
 * subclasses that react to a response; the constructor only passes the activity up.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.Context;

import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BuyNewPayActionHandler2 extends BuyNewPayActionHandler {
    public abstract void handleResponse(Context context, MtopResponse mtopResponse);

    public BuyNewPayActionHandler2(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        super(zenvelixBuyNewActivity);
    }
}
