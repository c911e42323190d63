/*
 * Listener for a price bar's detail area: a plain click passes one PriceBarDetailModel, and an
 * extra click passes three.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.view.View;

import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;

public interface PriceBarDetailClick {
    void onDetailClick(View view, PriceBarDetailModel priceBarDetailModel);

    void onDetailExtraClick(View view, PriceBarDetailModel priceBarDetailModel, PriceBarDetailModel priceBarDetailModel2, PriceBarDetailModel priceBarDetailModel3);
}
