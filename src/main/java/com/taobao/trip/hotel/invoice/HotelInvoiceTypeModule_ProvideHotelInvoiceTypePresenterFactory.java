/*
 * Dagger factory for the invoice-type presenter, which HotelInvoiceTypeModule builds from a Bundle
 * and the invoice-type view.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import dagger.internal.Factory;

public final class HotelInvoiceTypeModule_ProvideHotelInvoiceTypePresenterFactory implements Factory<HotelInvoiceTypeContract.HotelInvoiceTypePresenter> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The bundle and the view are passed to the module unchanged and in that order. A null
     * presenter becomes a NullPointerException, and when key "3" is supported the surgeon receives
     * all three arguments instead of the module.
     */
    public static HotelInvoiceTypeContract.HotelInvoiceTypePresenter provideHotelInvoiceTypePresenter(HotelInvoiceTypeModule hotelInvoiceTypeModule, Bundle bundle, HotelInvoiceTypeContract.HotelInvoiceTypeView hotelInvoiceTypeView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HotelInvoiceTypeContract.HotelInvoiceTypePresenter) surgeon.surgeon$dispatch("3",
                    new Object[]{hotelInvoiceTypeModule, bundle, hotelInvoiceTypeView});
        }
        // Neither argument is checked here; handling a null bundle is left to the module and the
        // presenter it builds.
        HotelInvoiceTypeContract.HotelInvoiceTypePresenter presenter = hotelInvoiceTypeModule.provideHotelInvoiceTypePresenter(bundle, hotelInvoiceTypeView);
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    @Override // javax.inject.Provider
    public HotelInvoiceTypeContract.HotelInvoiceTypePresenter get() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        return (HotelInvoiceTypeContract.HotelInvoiceTypePresenter) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
