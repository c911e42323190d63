/*
 * Dagger factory for the invoice-content presenter, which HotelInvoiceContentModule builds from
 * the fragment, an argument Bundle and the view. The factory holds no module or dependency fields.
 * Building a presenter therefore goes through the static provider, which takes all four inputs as
 * arguments after the dispatch hook declines its key.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

import java.util.Objects;

public final class HotelInvoiceContentModule_ProvideHotelInvoiceContentPresenterFactory implements Factory {
  private static transient ISurgeon $surgeonFlag;

  public static HotelInvoiceContentContract.HotelInvoiceContentPresenter provideHotelInvoiceContentPresenter(HotelInvoiceContentModule instance, HotelInvoiceFragment hotelInvoiceFragment, Bundle bundle, HotelInvoiceContentContract.HotelInvoiceContentView view) {
    ISurgeon $surgeon = $surgeonFlag;
	if (InstrumentAPI.support($surgeon,"3")) {
		return (HotelInvoiceContentContract.HotelInvoiceContentPresenter) $surgeon.surgeon$dispatch("3",new Object[] {instance, hotelInvoiceFragment, bundle, view});
	}
    // If the module returns a null presenter, the call fails here with a NullPointerException
    // carrying the message, instead of passing null on.
    return Objects.requireNonNull(instance.provideHotelInvoiceContentPresenter(hotelInvoiceFragment, bundle, view), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    ISurgeon $surgeon = $surgeonFlag;
	if (InstrumentAPI.support($surgeon,"1")) {
		return (HotelInvoiceContentContract.HotelInvoiceContentPresenter) $surgeon.surgeon$dispatch("1", new Object[]{this});
	}
    throw null;
  }
}
