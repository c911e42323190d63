/*
 * Click listener for one tip button built by HotelInvoiceContentViewImpl.setTipDetails. It keeps
 * the view and the button it was made for. On a tap, unless the dispatch hook takes the call, it
 * sends that button's action type to whatever presenter the view holds at that moment.
 */
package com.taobao.trip.hotel.invoice;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HotelInvoiceTipButtonClickListener implements View.OnClickListener {

    private static transient ISurgeon $surgeonFlag;
    final HotelInvoiceContentViewImpl viewImpl;
    final HotelBuildOrderData.Button button;

    HotelInvoiceTipButtonClickListener(HotelInvoiceContentViewImpl viewImpl, HotelBuildOrderData.Button button) {
        this.viewImpl = viewImpl;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ISurgeon $surgeon = $surgeonFlag;
		if (InstrumentAPI.support($surgeon,"1")) {
			$surgeon.surgeon$dispatch("1",new Object[] {this, v});
			return;
		}
        viewImpl.presenter.onButtonAction(button.getActionType());
    }
}
