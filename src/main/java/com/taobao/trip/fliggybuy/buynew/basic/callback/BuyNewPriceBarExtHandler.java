/*
 * Extension hooks for the price bar that subclasses can override: a button click or show, binding
 * a detail-click listener, and binding a component. In this base class each hook only forwards its
 * receiver and arguments to surgeon$dispatch under keys "1" to "4". It does that only when the
 * static $surgeonFlag supports the key, and otherwise does nothing.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PricerBarButtonItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

public abstract class BuyNewPriceBarExtHandler {
    /**
     * Each method copies this flag into a local first, so the support check and the dispatch use
     * the same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public void onPriceBarButtonClick(View view, PriceBarViewModel priceBarViewModel, PricerBarButtonItemModel pricerBarButtonItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, view, priceBarViewModel, pricerBarButtonItemModel});
    }

    public void onPriceBarButtonShow(View view, PriceBarViewModel priceBarViewModel, PricerBarButtonItemModel pricerBarButtonItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            return;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this, view, priceBarViewModel, pricerBarButtonItemModel});
    }

    public void bindDetailClick(View view, PriceBarViewModel priceBarViewModel, PriceBarDetailClick priceBarDetailClick) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, view, priceBarViewModel, priceBarDetailClick});
    }

    public void onComponentBind(View view, IDMComponent iDMComponent, PriceBarViewModel priceBarViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, view, iDMComponent, priceBarViewModel});
    }
}
