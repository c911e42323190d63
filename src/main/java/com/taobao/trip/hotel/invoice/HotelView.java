/*
 * Generic view contract whose only member receives a presenter of type T.
 */
package com.taobao.trip.hotel.invoice;

public interface HotelView<T> {

    void setPresenter(T presenter);

}
