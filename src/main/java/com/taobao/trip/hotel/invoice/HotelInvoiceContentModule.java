/*
 * Hands the invoice form's view and presenter to the dependency graph: the view wraps the page's
 * root view, and the presenter gets the fragment, its arguments and that view.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Bundle;
import android.view.View;

/**
 * Supplies the invoice content form's view, built on the page's content view, and its presenter.
 */
public class HotelInvoiceContentModule {
    private final View contentView;

    public HotelInvoiceContentModule(View contentView) {
        this.contentView = contentView;
    }

    public HotelInvoiceContentContract.HotelInvoiceContentView provideHotelInvoiceContent() {
        // Each call builds a new view object on the same root view.
        return new HotelInvoiceContentViewImpl(contentView);
    }

    public HotelInvoiceContentContract.HotelInvoiceContentPresenter provideHotelInvoiceContentPresenter(
            HotelInvoiceFragment fragment, Bundle bundle, HotelInvoiceContentContract.HotelInvoiceContentView view) {
        return new HotelInvoiceContentPresenterImpl(fragment, bundle, view);
    }
}
