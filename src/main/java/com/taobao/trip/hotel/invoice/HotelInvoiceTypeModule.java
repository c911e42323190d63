package com.taobao.trip.hotel.invoice;

import android.os.Bundle;
import android.view.View;

/**
 * Supplies the invoice type grid's view, built on the page's content view, and its presenter.
 */
public class HotelInvoiceTypeModule {
    private final View contentView;

    public HotelInvoiceTypeModule(View contentView) {
        this.contentView = contentView;
    }

    public HotelInvoiceTypeContract.HotelInvoiceTypeView provideHotelInvoiceType() {
        return new HotelInvoiceTypeViewImpl(contentView);
    }

    public HotelInvoiceTypeContract.HotelInvoiceTypePresenter provideHotelInvoiceTypePresenter(Bundle bundle,
            HotelInvoiceTypeContract.HotelInvoiceTypeView view) {
        return new HotelInvoiceTypePresenterImpl(bundle, view);
    }
}
