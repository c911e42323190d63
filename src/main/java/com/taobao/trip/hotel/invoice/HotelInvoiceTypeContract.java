/*
 * Declares the invoice-type view and presenter pair and the callback fired when a type is picked.
 * The presenter passes its listener to the view through bindInvoiceTypeListener and drives
 * selection on the view by an int type taken from a cached invoice.
 */
package com.taobao.trip.hotel.invoice;

import java.util.List;

public interface HotelInvoiceTypeContract {

    public interface InvoiceTypeSelectedListener {
        void onInvoiceTypeSelected(int i, HotelBuildOrderData.InvoiceType invoiceType);
    }

    public interface HotelInvoiceTypeView extends HotelView<HotelInvoiceTypePresenter> {
        void bindInvoiceTypeListener(InvoiceTypeSelectedListener invoiceTypeSelectedListener);

        /**
         * HotelInvoiceTypePresenterImpl passes -2 here when there is no cached invoice.
         */
        void selectInvoiceType(int i);

        void showInvoiceTypes(List<HotelBuildOrderData.InvoiceType> list);
    }

    public interface HotelInvoiceTypePresenter extends HotelPresenter {
        void selectCachedInvoice(HotelInvoiceContentPresenterImpl.CacheInvoice cacheInvoice);

        void setInvoiceTypeListener(InvoiceTypeSelectedListener invoiceTypeSelectedListener);
    }
}
