/*
 * Dagger factory that supplies the invoice-type view by delegating to
 * HotelInvoiceTypeModule.provideHotelInvoiceType with the module given at construction.
 */
package com.taobao.trip.hotel.invoice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

public final class HotelInvoiceTypeModule_ProvideHotelInvoiceTypeFactory implements Factory<HotelInvoiceTypeContract.HotelInvoiceTypeView> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The module is fixed at construction and reused by every get call.
     */
    private final HotelInvoiceTypeModule hotelInvoiceTypeModule;

    public HotelInvoiceTypeModule_ProvideHotelInvoiceTypeFactory(HotelInvoiceTypeModule hotelInvoiceTypeModule) {
        this.hotelInvoiceTypeModule = hotelInvoiceTypeModule;
    }

    /**
     * The module's result is returned as is, except that null becomes a NullPointerException,
     * because this is a non-nullable binding. When key "3" is supported, the surgeon receives the
     * module and its result replaces the module call.
     */
    public static HotelInvoiceTypeContract.HotelInvoiceTypeView provideHotelInvoiceType(HotelInvoiceTypeModule hotelInvoiceTypeModule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HotelInvoiceTypeContract.HotelInvoiceTypeView) surgeon.surgeon$dispatch("3", new Object[]{hotelInvoiceTypeModule});
        }
        HotelInvoiceTypeContract.HotelInvoiceTypeView view = hotelInvoiceTypeModule.provideHotelInvoiceType();
        if (view == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return view;
    }

    @Override // javax.inject.Provider
    public HotelInvoiceTypeContract.HotelInvoiceTypeView get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HotelInvoiceTypeContract.HotelInvoiceTypeView) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Routes through the static method so that both entry points share the same null check.
        return provideHotelInvoiceType(hotelInvoiceTypeModule);
    }
}
