/*
 * Dagger factory that supplies the invoice-content view from HotelInvoiceContentModule. Both get()
 * and the static provider first offer the call to the ISurgeon dispatch hook under their own key.
 * They fall back to the module only when the hook does not support that key.
 */
package com.taobao.trip.hotel.invoice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

import java.util.Objects;

public final class HotelInvoiceContentModule_ProvideHotelInvoiceContentFactory implements Factory {
  private static transient ISurgeon $surgeonFlag;

  private final HotelInvoiceContentModule module;

  public HotelInvoiceContentModule_ProvideHotelInvoiceContentFactory(HotelInvoiceContentModule module) {
    this.module = module;
  }

  public static HotelInvoiceContentContract.HotelInvoiceContentView provideHotelInvoiceContentView(HotelInvoiceContentModule instance) {
    ISurgeon $surgeon = $surgeonFlag;
	if (InstrumentAPI.support($surgeon,"3")) {
		return (HotelInvoiceContentContract.HotelInvoiceContentView) $surgeon.surgeon$dispatch("3",new Object[] {instance});
	}
    // If the module returns null, requireNonNull throws a NullPointerException with this message,
    // so null is never handed on as a view.
    return Objects.requireNonNull(instance.provideHotelInvoiceContent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    ISurgeon $surgeon = $surgeonFlag;
	if (InstrumentAPI.support($surgeon,"1")) {
		return (HotelInvoiceContentContract.HotelInvoiceContentView) $surgeon.surgeon$dispatch("1", new Object[]{this});
	}
    return provideHotelInvoiceContentView(module);
  }
}
