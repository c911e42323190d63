package com.taobao.trip.hotel.invoice;

import android.os.Bundle;

/**
 * Supplies the invoice fragment and its arguments.
 */
public class HotelInvoiceModule {
    private final HotelInvoiceFragment fragment;
    private final Bundle bundle;

    public HotelInvoiceModule(HotelInvoiceFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    public HotelInvoiceFragment provideHotelInvoiceFragment() {
        return fragment;
    }

    /** The fragment's arguments; an empty bundle when it has none. */
    public Bundle provideFragmentBundle() {
        return bundle != null ? bundle : new Bundle();
    }
}
