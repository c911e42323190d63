/*
 * Wires the hotel invoice fragment's two presenters from three modules. Builder collects the
 * modules, build rejects a missing one, and inject sets a type presenter and a content presenter
 * on the fragment through its members injector. Each presenter is assembled on every call from
 * static module provider methods. Both fetch the fragment bundle from the main module, so nothing
 * is cached between injections.
 */
package com.taobao.trip.hotel.invoice;

import dagger.internal.Preconditions;

public final class DaggerHotelInvoiceComponent implements HotelInvoiceComponent {
    private final HotelInvoiceModule hotelInvoiceModule;

    private final HotelInvoiceTypeModule hotelInvoiceTypeModule;

    private final HotelInvoiceContentModule hotelInvoiceContentModule;

    private DaggerHotelInvoiceComponent(
            HotelInvoiceModule hotelInvoiceModuleParam,
            HotelInvoiceTypeModule hotelInvoiceTypeModuleParam,
            HotelInvoiceContentModule hotelInvoiceContentModuleParam) {
        this.hotelInvoiceModule = hotelInvoiceModuleParam;
        this.hotelInvoiceTypeModule = hotelInvoiceTypeModuleParam;
        this.hotelInvoiceContentModule = hotelInvoiceContentModuleParam;

    }

    /**
     * Entry point. The three module setters may be called in any order before build.
     */
    public static Builder builder() {
        return new Builder();
    }


    @Override
    public void inject(HotelInvoiceFragment fragment) {
        injectHotelInvoiceFragment(fragment);
    }


    /**
     * Sets the type presenter before the content presenter and returns the same instance it was
     * given.
     */
    private HotelInvoiceFragment injectHotelInvoiceFragment(HotelInvoiceFragment instance) {
        HotelInvoiceFragment_MembersInjector.injectHotelInvoiceTypePresenter(instance, getHotelInvoiceTypePresenter());
        HotelInvoiceFragment_MembersInjector.injectHotelInvoiceContentPresenter(instance, getHotelInvoiceContentPresenter());

        return instance;
    }

    /**
     * Builds a new presenter from the type module, the bundle from the main module and the invoice
     * type from the type module.
     */
    private HotelInvoiceTypeContract.HotelInvoiceTypePresenter getHotelInvoiceTypePresenter() {
        return HotelInvoiceTypeModule_ProvideHotelInvoiceTypePresenterFactory.provideHotelInvoiceTypePresenter(
                hotelInvoiceTypeModule,
                HotelInvoiceModule_ProvideFragmentBundleFactory.provideFragmentBundle(hotelInvoiceModule),
                HotelInvoiceTypeModule_ProvideHotelInvoiceTypeFactory.provideHotelInvoiceType(hotelInvoiceTypeModule));
    }

    /**
     * The content presenter gets the fragment supplied by the main module, not the instance being
     * injected.
     */
    private HotelInvoiceContentContract.HotelInvoiceContentPresenter getHotelInvoiceContentPresenter() {
        return HotelInvoiceContentModule_ProvideHotelInvoiceContentPresenterFactory.provideHotelInvoiceContentPresenter(
                hotelInvoiceContentModule,
                HotelInvoiceModule_ProvideHotelInvoiceFragmentFactory.provideHotelInvoiceFragment(hotelInvoiceModule),
                HotelInvoiceModule_ProvideFragmentBundleFactory.provideFragmentBundle(hotelInvoiceModule),
                HotelInvoiceContentModule_ProvideHotelInvoiceContentFactory.provideHotelInvoiceContentView(hotelInvoiceContentModule));
    }

    public static final class Builder {
        private HotelInvoiceModule hotelInvoiceModule;

        private HotelInvoiceTypeModule hotelInvoiceTypeModule;

        private HotelInvoiceContentModule hotelInvoiceContentModule;

        private Builder() {
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the module class when that
         * module was never set. The checks run in the order main, type, content.
         */
        public HotelInvoiceComponent build() {
            Preconditions.checkBuilderRequirement(hotelInvoiceModule, HotelInvoiceModule.class);
            Preconditions.checkBuilderRequirement(hotelInvoiceTypeModule, HotelInvoiceTypeModule.class);
            Preconditions.checkBuilderRequirement(hotelInvoiceContentModule, HotelInvoiceContentModule.class);
            return new DaggerHotelInvoiceComponent(
                    hotelInvoiceModule, hotelInvoiceTypeModule, hotelInvoiceContentModule);
        }

        /**
         * Setters store the value without a null check, so passing null leaves the slot empty and
         * build then fails.
         */
        public Builder module(HotelInvoiceModule module) {
            this.hotelInvoiceModule = module;
            return this;
        }

        public Builder typeModule(HotelInvoiceTypeModule typeModule) {
            this.hotelInvoiceTypeModule = typeModule;
            return this;
        }

        public Builder contentModule(HotelInvoiceContentModule contentModule) {
            this.hotelInvoiceContentModule = contentModule;
            return this;
        }
    }
}
