/*
 * Abstract pay-action handler, built on the buy activity, that leaves subclasses to define how an
 * MtopResponse is checked by checkResponse and acted on by handleResponse.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.Context;

import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BuyNewPayActionHandler3 extends BuyNewPayActionHandler {
    public BuyNewPayActionHandler3(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        super(zenvelixBuyNewActivity);
    }

    public abstract boolean checkResponse(Context context, MtopResponse mtopResponse);

    public abstract void handleResponse(Context context, MtopResponse mtopResponse);
}
