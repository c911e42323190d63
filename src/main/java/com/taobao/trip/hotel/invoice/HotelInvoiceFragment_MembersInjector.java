/*
 * Sets the fragment's two package-private presenter fields directly; the class offers only static
 * setters and cannot be instantiated.
 */
package com.taobao.trip.hotel.invoice;

/**
 * Sets the presenters of a HotelInvoiceFragment.
 */
public final class HotelInvoiceFragment_MembersInjector {

    /**
     * Private, so no instance can be made.
     */
    private HotelInvoiceFragment_MembersInjector() {
    }

    public static void injectHotelInvoiceTypePresenter(HotelInvoiceFragment instance,
            HotelInvoiceTypeContract.HotelInvoiceTypePresenter presenter) {
        instance.hotelInvoiceTypePresenter = presenter;
    }

    public static void injectHotelInvoiceContentPresenter(HotelInvoiceFragment instance,
            HotelInvoiceContentContract.HotelInvoiceContentPresenter presenter) {
        instance.hotelInvoiceContentPresenter = presenter;
    }
}
