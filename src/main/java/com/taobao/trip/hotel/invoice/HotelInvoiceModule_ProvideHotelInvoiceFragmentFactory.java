/*
 * Dagger factory that supplies the HotelInvoiceFragment by delegating to
 * HotelInvoiceModule.provideHotelInvoiceFragment with the module given at construction.
 */
package com.taobao.trip.hotel.invoice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

public final class HotelInvoiceModule_ProvideHotelInvoiceFragmentFactory implements Factory<HotelInvoiceFragment> {
    private static transient ISurgeon $surgeonFlag;

    private final HotelInvoiceModule hotelInvoiceModule;

    public HotelInvoiceModule_ProvideHotelInvoiceFragmentFactory(HotelInvoiceModule hotelInvoiceModule) {
        this.hotelInvoiceModule = hotelInvoiceModule;
    }

    /**
     * A module that returns null makes this throw NullPointerException, since a non-nullable
     * binding must yield an instance. When key "3" is supported, the module is handed to the
     * surgeon instead.
     */
    public static HotelInvoiceFragment provideHotelInvoiceFragment(HotelInvoiceModule hotelInvoiceModule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HotelInvoiceFragment) surgeon.surgeon$dispatch("3", new Object[]{hotelInvoiceModule});
        }
        // The module is asked on every call and this factory caches nothing, so whether one
        // fragment is shared depends on the module alone.
        HotelInvoiceFragment fragment = hotelInvoiceModule.provideHotelInvoiceFragment();
        if (fragment == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return fragment;
    }

    @Override // javax.inject.Provider
    public HotelInvoiceFragment get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HotelInvoiceFragment) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return provideHotelInvoiceFragment(hotelInvoiceModule);
    }
}
