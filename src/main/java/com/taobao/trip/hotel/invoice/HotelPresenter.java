/*
 * Generic presenter contract: initView receives the root view, and bindData takes nullable data.
 */
package com.taobao.trip.hotel.invoice;

import android.view.View;

import androidx.annotation.Nullable;

public interface HotelPresenter<T> {

    void bindData(@Nullable T object);

    void initView(View contentView);

}
