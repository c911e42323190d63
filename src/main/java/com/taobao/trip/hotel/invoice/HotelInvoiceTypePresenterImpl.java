/*
 * Presents the invoice types of a receipt. The constructor reads a receiptInfo JSON string from
 * the Bundle, parses it into a ReceiptInfo with fastjson and binds it, which hands its invoice
 * types to the view. Choosing a cached invoice reports a click and tells the view which type to
 * mark. The type listener goes straight to the view, which is what later reports picks. Each
 * overridden method with a body first offers the call to the surgeon under its own key.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class HotelInvoiceTypePresenterImpl implements HotelInvoiceTypeContract.HotelInvoiceTypePresenter {
    private static transient ISurgeon $surgeonFlag;
    private final HotelInvoiceTypeContract.HotelInvoiceTypeView view;

    public HotelInvoiceTypePresenterImpl(Bundle bundle, HotelInvoiceTypeContract.HotelInvoiceTypeView hotelInvoiceTypeView) {
        this.view = hotelInvoiceTypeView;
        // The presenter registers with the view before binding, so the view already knows this
        // presenter when the types are pushed to it.
        hotelInvoiceTypeView.setPresenter(this);
        // A null bundle skips parsing, so the view gets no types from construction.
        if (bundle != null) {
            String string = bundle.getString("receiptInfo");
            // Any exception from parsing or binding is discarded, so a malformed receiptInfo
            // leaves the view without types instead of failing construction.
            try {
                bindData((HotelBuildOrderData.ReceiptInfo) JSON.parseObject(string, HotelBuildOrderData.ReceiptInfo.class));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void selectCachedInvoice(HotelInvoiceContentPresenterImpl.CacheInvoice invoice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, invoice});
            return;
        }
        // The click is reported before the selection, and it is reported whether or not a cached
        // invoice was given.
        UniApi.g().uploadClickProps(null, "InvoiceType", null, "181.11560257.1998398724.InvoiceType");
        // -2 when no cached invoice is available
        if (invoice != null) {
            this.view.selectInvoiceType(invoice.invoiceType);
        } else {
            this.view.selectInvoiceType(-2);
        }
    }

    @Override
    public void bindData(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, o});
            return;
        }
        // Any object other than a ReceiptInfo is ignored. The view receives the list exactly as
        // getInvoiceTypes returns it.
        if (o != null && o instanceof HotelBuildOrderData.ReceiptInfo) {
            HotelBuildOrderData.ReceiptInfo info = (HotelBuildOrderData.ReceiptInfo) o;
            this.view.showInvoiceTypes(info.getInvoiceTypes());
        }
    }

    /** The type grid sets itself up from the content view; its clicks come to the type listener. */
    @Override
    public void initView(View contentView) {
    }

    @Override
    public void setInvoiceTypeListener(HotelInvoiceTypeContract.InvoiceTypeSelectedListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, listener});
            return;
        }
        // The presenter keeps no reference of its own to the listener; only the view holds it.
        this.view.bindInvoiceTypeListener(listener);
    }
}
