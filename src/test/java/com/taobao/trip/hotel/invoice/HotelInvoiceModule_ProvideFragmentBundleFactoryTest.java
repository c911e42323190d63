/*
 * Checks that the bundle provider hands back the very Bundle that was given to HotelInvoiceModule,
 * with the module's fragment slot left null.
 */
package com.taobao.trip.hotel.invoice;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The injector's provider of the invoice page's arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelInvoiceModule_ProvideFragmentBundleFactoryTest {

    @Test
    public void getGivesTheModulesArguments() {
        // A fresh empty Bundle, so assertSame passes only if the same instance comes back rather
        // than an equal one.
        Bundle arguments = new Bundle();

        assertSame(arguments, new HotelInvoiceModule_ProvideFragmentBundleFactory(new HotelInvoiceModule(null, arguments)).get());
    }
}
