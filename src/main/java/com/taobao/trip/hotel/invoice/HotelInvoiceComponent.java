package com.taobao.trip.hotel.invoice;

/**
 * Puts the invoice page's presenters into its fragment.
 */
public interface HotelInvoiceComponent {
    void inject(HotelInvoiceFragment fragment);
}
