/*
 * Dagger factory that supplies the fragment's Bundle by delegating to
 * HotelInvoiceModule.provideFragmentBundle, using the module it was constructed with.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

public final class HotelInvoiceModule_ProvideFragmentBundleFactory implements Factory<Bundle> {
    private static transient ISurgeon $surgeonFlag;

    private final HotelInvoiceModule hotelInvoiceModule;

    /**
     * The module is held for the factory's whole lifetime, and each get call asks it again;
     * nothing is cached here.
     */
    public HotelInvoiceModule_ProvideFragmentBundleFactory(HotelInvoiceModule hotelInvoiceModule) {
        this.hotelInvoiceModule = hotelInvoiceModule;
    }

    /**
     * The static form lets callers provide without a factory instance. A null from the module is
     * turned into a NullPointerException because this binding is not marked nullable.
     */
    public static Bundle provideFragmentBundle(HotelInvoiceModule hotelInvoiceModule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Bundle) surgeon.surgeon$dispatch("3", new Object[]{hotelInvoiceModule});
        }
        Bundle bundle = hotelInvoiceModule.provideFragmentBundle();
        if (bundle == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return bundle;
    }

    @Override // javax.inject.Provider
    public Bundle get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Bundle) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // The instance path reuses the static method, so the null check and the key "3" dispatch
        // apply to get as well.
        return provideFragmentBundle(hotelInvoiceModule);
    }
}
